/*
 * Edits a vehicle record: plate prefix, plate number, engine number, frame number, brand and a
 * two-way vehicle type. initView wires the views and restores the stored values, and the
 * RadioGroup listener keeps the type field in step with the buttons. The submit branch checks the
 * four text fields, then saves after a two-second delay and posts an EventBus event. The plate
 * prefix is picked from a bottom-sheet grid built by ShowCity.
 */
package oil.wlb.tyb.activity.mycar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.oil.library.base.BaseActivity;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Vehicle details form. Fields and the vehicle type are prefilled from Hawk and written back
 * under the same six keys on submit, so the key strings in the read and save blocks must stay in
 * step.
 */
public class MyCarActivity extends BaseActivity implements View.OnClickListener {


    private RadioButton mOne;
    private RadioButton mTwo;
    private RadioGroup mChoose;
    private EditText mChepai;
    private EditText mFadongji;
    private EditText mChejiahao;
    private EditText mPinpai;
    private LinearLayout mBottom;
    private TextView mCity;
    /**
     * Holds "1", "2" or "" and is the value saved under carType; it changes only through the
     * RadioGroup listener.
     */
    private String type = "";
    /**
     * Comma-separated plate prefixes, 34 in all; ShowCity splits them, and their order here
     * becomes the grid order.
     */
    private String plateCities = "京,津,黑,吉,辽,冀,豫,鲁,晋,陕,蒙,宁,甘,新,青,藏,鄂,皖,苏,沪,浙,闽,湘,赣,川,渝,贵,云,粤,桂,琼,港,澳,台";
    private Button mSubmit;
    private TextView mYhxy;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("车辆信息");
        mOne = (RadioButton) findViewById(R.id.one);
        mTwo = (RadioButton) findViewById(R.id.two);
        mChoose = (RadioGroup) findViewById(R.id.choose);
        mCity = (TextView) findViewById(R.id.city);
        mCity.setOnClickListener(this);
        mChepai = (EditText) findViewById(R.id.chepai);
        mFadongji = (EditText) findViewById(R.id.fadongji);
        mChejiahao = (EditText) findViewById(R.id.chejiahao);
        mPinpai = (EditText) findViewById(R.id.pinpai);
        mYhxy = (TextView) findViewById(R.id.yhxy);
        mYhxy.setOnClickListener(this);
        mSubmit = (Button) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mBottom = (LinearLayout) findViewById(R.id.bottom);
        // Registered before the prefill below, so the setChecked calls there fire this listener
        // and restore type from storage; if it were moved after them, type would stay empty until
        // the user taps a button.
        mChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.one) {
                    type = "1";
                } else if (id == R.id.two) {
                    type = "2";
                }
            }
        });

        mChepai.setText(Hawk.get("carPZ",""));
        mCity.setText(Hawk.get("carCity","鲁"));
        mFadongji.setText(Hawk.get("carFD",""));
        mChejiahao.setText(Hawk.get("carCJ",""));
        mPinpai.setText(Hawk.get("carPP",""));
        // With a stored type of "" neither button is checked and type stays "", which submit then
        // saves unchanged.
        mOne.setChecked("1".equals(Hawk.get("carType", "")));
        mTwo.setChecked("2".equals(Hawk.get("carType", "")));

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_car;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Each check stops at the first empty field, so only one toast shows; the prefix
                // and the type are not validated.
                if(TextUtils.isEmpty(mChepai.getText().toString())){
                    showToastC("请填写车牌号码");
                    return;
                }
                if(TextUtils.isEmpty(mFadongji.getText().toString())){
                    showToastC("请填写发动机号码");
                    return;
                }
                if(TextUtils.isEmpty(mChejiahao.getText().toString())){
                    showToastC("请填写车架号码");
                    return;
                }
                if(TextUtils.isEmpty(mPinpai.getText().toString())){
                    showToastC("请填写车辆品牌");
                    return;
                }
                showProgress("保存中....");
                // The field values are read inside the delayed runnable, so any edits made during
                // the two seconds are the ones saved.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        Hawk.put("carCity",mCity.getText().toString());
                        Hawk.put("carPZ",mChepai.getText().toString());
                        Hawk.put("carFD",mFadongji.getText().toString());
                        Hawk.put("carCJ",mChejiahao.getText().toString());
                        Hawk.put("carPP",mPinpai.getText().toString());
                        Hawk.put("carType",type);
                        showToastC("保存成功");
                        // Posted after all six puts, so a subscriber that reads Hawk sees the new
                        // values.
                        EventBus.getDefault().post(new MessageEvent(123456,0));
                    }
                },2000);

                break;
            case R.id.city:
                ShowCity();
                break;

            case R.id.yhxy:
                // Opens the same user agreement page as the first row of the about screen.
                startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url", "file:///android_asset/agreement.html").putExtra("title", "用户协议"));

                break;
        }
    }

    private void ShowCity() {
        // Builds a new dialog on each tap; it sits at the bottom edge, spans the full width, wraps
        // its height and closes on an outside touch.
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ai_city_choose, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Arrays.asList gives a fixed-size list backed by the split array, and that list becomes
        // the adapter's data.
        List<String> stringList = Arrays.asList(plateCities.split(","));

        RecyclerView recyclerView = contentView.findViewById(R.id.list);
        // Eight columns give five rows for the 34 prefixes: four full rows of 8 and a last row of
        // 2.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 8));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_city_items, stringList);
        // Each item appears by scaling both axes from 1 up to 1.1 and back to 1.
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)};
            }
        });
        recyclerView.setAdapter(homeAdapter);
        // Child clicks arrive here only for the items_layout view registered in convert; position
        // indexes the adapter data, so position 7 gives 鲁, which is written to mCity before the
        // dialog closes.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mCity.setText("" + homeAdapter.getData().get(position));
                bottomDialog.dismiss();

            }
        });
        bottomDialog.show();
    }

    /**
     * Binds each prefix string into one grid cell; MyHoudle adds nothing to BaseViewHolder and
     * only fills the holder type parameter.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<String, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, String item) {
            // Without this registration the item-child click listener in ShowCity would never fire
            // for a cell.
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.name, item);
        }

        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}

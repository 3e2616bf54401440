/*
 * Looks up driving-restriction data for a chosen city and day. The user picks a plate province in
 * ShowPiaCity (an 8-column grid built from plateCities) and a query city in ShowCity (a 4-column
 * grid read from the limitCity.json asset, which also sets cityCode). A spinner sets mType, a
 * 1-based day offset. Submit calls Search, which puts only cityCode and mType into the request,
 * parses LimitCarInfo and fills the mLimitLayout result card, including a des list shown by
 * LimitAdapter. The plate text and province are restored from Hawk when the screen starts.
 */
package oil.wlb.tyb.activity.limit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.google.gson.Gson;
import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.tools.spinner2.NiceSpinner;
import com.oil.library.utils.ConmonUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.LimitCarInfo;
import oil.wlb.tyb.bean.LimitCity;
import oil.wlb.tyb.utils.CommonUtils;

import okhttp3.Call;

public class LimitCarActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCity;
    private EditText mChepai;
    private TextView mChooseCity;
    private TextView mTime;
    private TextView mNumber;
    private TextView mFine;
    private TextView mRemark;
    private CardView mLimitLayout;
    private Button mSubmit;
    private RecyclerView mList;
    private NiceSpinner mLimitTime;
    /**
     * The six spinner labels. Index 0 means today, and the spinner index plus one becomes mType.
     */
    private List<String> mDays = new ArrayList<>();
    /**
     * Starts at 1 to match the spinner's first entry, "today", before any selection is made.
     */
    private int mType = 1 ;
    private LinearLayout mXxLayout;
    /**
     * Empty until the user picks a city in ShowCity. It is then set together with mChooseCity's
     * label.
     */
    private String cityCode = "";

    /**
     * Comma-separated: splits into 34 one-character entries. In the 8-column picker that makes 4
     * full rows plus a row of 2.
     */
    private String plateCities = "京,津,黑,吉,辽,冀,豫,鲁,晋,陕,蒙,宁,甘,新,青,藏,鄂,皖,苏,沪,浙,闽,湘,赣,川,渝,贵,云,粤,桂,琼,港,澳,台";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_limit_car;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("限行查询");
        mCity = (TextView) findViewById(R.id.city);
        mCity.setOnClickListener(this);
        mChepai = (EditText) findViewById(R.id.chepai);
        mChooseCity = (TextView) findViewById(R.id.choose_city);
        mChooseCity.setOnClickListener(this);
        mLimitTime = (NiceSpinner) findViewById(R.id.limit_time);
        mTime = (TextView) findViewById(R.id.time);
        mNumber = (TextView) findViewById(R.id.number);
        mList = (RecyclerView) findViewById(R.id.list);
        // A single-column list for the des entries. Nested scrolling is off so the list moves with
        // its scrolling parent instead of scrolling on its own.
        mList.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER );
        mList.setNestedScrollingEnabled(false);
        mFine = (TextView) findViewById(R.id.fine);
        mRemark = (TextView) findViewById(R.id.remark);
        mLimitLayout = (CardView) findViewById(R.id.limit_layout);
        mSubmit = (Button) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mXxLayout = (LinearLayout) findViewById(R.id.xxlayout);
        // Restores values stored under the Hawk keys carPZ and carCity. The plate defaults to
        // empty and the province to a fixed character.
        mChepai.setText(Hawk.get("carPZ", ""));
        mCity.setText(Hawk.get("carCity", "鲁"));
        mDays.add("今日");
        mDays.add("明天");
        mDays.add("后天");
        mDays.add("第4天 ");
        mDays.add("第5天 ");
        mDays.add("第6天 ");
        mLimitTime.attachDataSource(mDays);
        mLimitTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner index to the request type. For example, picking the third label
                // (index 2) gives mType 3.
                mType = mLimitTime.getSelectedIndex()+1;
                Log.e("zjy", "onItemSelected: +++++"+mType );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city:
                ShowPiaCity();
                break;

            case R.id.choose_city:
                ShowCity();
                break;

            case R.id.submit:
                // Submit is blocked only while the chosen-city label is empty. The plate field is
                // not checked.
                if (TextUtils.isEmpty(mChooseCity.getText().toString())) {
                    showToastC("请选择查询城市");
                } else {
                    Search(1);
                }
                break;
        }
    }


    /**
     * type 1 shows a progress dialog and hides it in both callbacks. Only 1 is passed from
     * onClick.
     */
    private void Search(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1) showProgress("查询中...");
        // The parameters travel in the query string of a POST with no body params. With mType 2
        // the URL ends in "&type=2" after the city code.
        OkHttpUtils.post()
                .url("http://v.juhe.cn/xianxing/index?" +
                        "key=YOUR_JUHE_API_KEY" +
                        "&city=" +
                        cityCode +
                        "&type=" +
                        mType)
                .build()
                .execute(new GenericsCallback<LimitCarInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (type == 1) dismisProgress();
                        // An earlier result would no longer answer this query.
                        mLimitLayout.setVisibility(View.GONE);
                        showToastC("暂无数据，请稍后重试");
                        Log.e("zjy", "onError: ===" + e);
                    }

                    @Override
                    public void onResponse(LimitCarInfo response, int id) {
                        if (type == 1) dismisProgress();
                        Log.e("zjy", "onError: ===" + new Gson().toJson(response));
                        // error_code 0 means the result holds data. The card is then shown and the
                        // branch depends on isxianxing.
                        if (response.getError_code() == 0) {
                            mLimitLayout.setVisibility(View.VISIBLE);
                            mTime.setText(response.getResult().getDate() + "  " + response.getResult().getWeek());
                            // 0 means no restriction, so the detail section is hidden. 1 fills the
                            // details. Any other value shows the date but leaves the number and
                            // detail views as they were.
                            if (response.getResult().getIsxianxing() == 0) {
                                mNumber.setText("今日不限号");
                                mXxLayout.setVisibility(View.GONE);
                            } else if (response.getResult().getIsxianxing() == 1) {
                                mXxLayout.setVisibility(View.VISIBLE);
                                // The restricted tail numbers are shown as their Gson JSON text,
                                // not formatted one by one.
                                mNumber.setText(new Gson().toJson(response.getResult().getXxweihao()));
                                mFine.setText(response.getResult().getFine());
                                mRemark.setText(response.getResult().getRemarks());
                                // A new adapter is built for each response, so the previous des
                                // list is replaced rather than appended.
                                LimitAdapter adapter = new LimitAdapter(R.layout.activity_limit_car_des_items, response.getResult().getDes());
                                adapter.openLoadAnimation(new BaseAnimation() {
                                    @Override
                                    public Animator[] getAnimators(View view) {
                                        return new Animator[]{
                                                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                                                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
                                        };
                                    }
                                });
                                mList.setAdapter(adapter);
                            }
                        } else {
                            // A non-zero error code still shows the card, with placeholder texts
                            // and the detail section hidden.
                            mLimitLayout.setVisibility(View.VISIBLE);
                            mTime.setText("暂无限号");
                            mNumber.setText("今日不限号");
                            mXxLayout.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * 将 list 拼接为逗号分隔的字符串 (例:1,2,3,4,5,6,7)，返回该字符串的长度
     */
    public Integer listToInteger(List<Integer> list) {
        // A null list gives null, which the boxed return type allows. An empty list gives 0.
        if (list == null)
            return null;

        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Integer item : list) {
            if (first)
                first = false;
            else
                result.append(",");
            result.append(item);
        }
        // For example, [1, 2, 3] builds "1,2,3" and returns 5, so multi-digit items raise the
        // count. [12] gives 2.
        return result.length();
    }


    /**
     * Bottom sheet for the plate province. The window sits at the bottom, spans the full width and
     * wraps its height. A tap writes the province into mCity and closes the sheet.
     */
    private void ShowPiaCity() {
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ai_city_choose, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Arrays.asList gives a fixed-size list backed by the split array. It is only read here.
        List<String> cities = Arrays.asList(plateCities.split(","));
        final RecyclerView list = (RecyclerView) contentView.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(mContext, 8));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setOverScrollMode(View.OVER_SCROLL_NEVER );
        final PaiHomeAdapter homeAdapter = new PaiHomeAdapter(R.layout.activity_city_items, cities);
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
                };
            }
        });
        list.setAdapter(homeAdapter);
        // This fires because PaiHomeAdapter.convert registers items_layout as a clickable child.
        // Without that, cell taps would do nothing.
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
     * City picker. It reads and parses limitCity.json with fastjson each time it opens, so the
     * data is never cached between openings.
     */
    private void ShowCity() {
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ai_city_choose, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        List<LimitCity> cities = JSON.parseArray(CommonUtils.readTextFromAssets(mContext, "limitCity.json"), LimitCity.class);
        final RecyclerView list = (RecyclerView) contentView.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(mContext, 4));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setOverScrollMode(View.OVER_SCROLL_NEVER );
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_city_items, cities);
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
                };
            }
        });
        list.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The label feeds the empty check in onClick.
                mChooseCity.setText("" + homeAdapter.getData().get(position).getCityname());
                // The value Search sends as the city parameter.
                cityCode = homeAdapter.getData().get(position).getCity() ;
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();

    }

    @Override
    protected void initData() {

    }

    /**
     * Binds each LimitCity's cityname into a cell and registers items_layout as clickable, so
     * ShowCity's child-click listener receives taps.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<LimitCity, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, @Nullable List<LimitCity> fgLists) {
            super(layoutResId, fgLists);
        }

        @Override
        protected void convert(MyHoudle helper, LimitCity item) {
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.name, item.getCityname());
        }

        /**
         * A typed holder for the adapter's generic parameter. It adds nothing to BaseViewHolder.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Binds one des entry's time and place per row of the result list.
     */
    private class LimitAdapter extends BaseItemDraggableAdapter<LimitCarInfo.ResultBean.DesBean, LimitAdapter.MyHoudle> {

        public LimitAdapter(int layoutResId, @Nullable List<LimitCarInfo.ResultBean.DesBean> fgLists) {
            super(layoutResId, fgLists);
        }

        @Override
        protected void convert(MyHoudle helper, LimitCarInfo.ResultBean.DesBean item) {
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.time, item.getTime());
            helper.setText(R.id.place, item.getPlace());
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Binds one province character per cell of the 8-column plate grid and registers items_layout
     * for ShowPiaCity's listener.
     */
    private class PaiHomeAdapter extends BaseItemDraggableAdapter<String, PaiHomeAdapter.MyHoudle> {

        public PaiHomeAdapter(int layoutResId, @Nullable List<String> fgLists) {
            super(layoutResId, fgLists);
        }

        @Override
        protected void convert(MyHoudle helper, String item) {
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.name, item);
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View itemView) {
                super(itemView);
            }
        }
    }

}

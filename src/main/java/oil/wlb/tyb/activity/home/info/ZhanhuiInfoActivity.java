/*
 * Shows an exhibition's details from a serialized ZhanhuiList passed as the "bean" extra, with no
 * network call. initView binds the views, loads the cover with Glide and copies the bean's title,
 * time, city, address, name, sponsor and description into text views. The submit button opens a
 * confirmation dialog that calls the bean's phone number when confirmed.
 */
package oil.wlb.tyb.activity.home.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oil.library.base.BaseActivity;
import com.oil.library.utils.PhoneUtils;
import com.oil.library.utils.dialog.CommonDialog;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.ZhanhuiList;

public class ZhanhuiInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImg;
    private TextView mTitle;
    private TextView mTime;
    private TextView mCity;
    private TextView mAddress;
    private TextView mName;
    private TextView mSponsor;
    private TextView mDes;
    /**
     * Replaced in initView by the "bean" extra. Callers must supply it, or the field is null when
     * the setText calls run.
     */
    private ZhanhuiList bean = new ZhanhuiList();
    private Button mSubmit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zhanhui_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("展会详情");
        bean = (ZhanhuiList) getIntent().getSerializableExtra("bean");
        mImg = (ImageView) findViewById(R.id.img);
        mTitle = (TextView) findViewById(R.id.title);
        mTime = (TextView) findViewById(R.id.time);
        mCity = (TextView) findViewById(R.id.city);
        mAddress = (TextView) findViewById(R.id.address);
        mName = (TextView) findViewById(R.id.name);
        mSponsor = (TextView) findViewById(R.id.sponsor);
        mDes = (TextView) findViewById(R.id.des);
        mSubmit = (Button) findViewById(R.id.submit);
        // The only view wired to onClick. The phone number has no tap handler of its own and is
        // reached through this button.
        mSubmit.setOnClickListener(this);
        // Center-cropped cover with full disk caching and no fade. The cpic drawable stands in
        // while loading and if the load fails.
        Glide.with(mContext)
                .load(bean.getCover())
                .skipMemoryCache(false)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .placeholder(R.drawable.cpic)
                .error(R.drawable.cpic)
                .into(mImg);
        mTitle.setText(bean.getTitle());
        mTime.setText(bean.getTime());
        mCity.setText(bean.getCity());
        mAddress.setText(bean.getAddress());
        mName.setText(bean.getName());
        mSponsor.setText(bean.getSponsor());
        mDes.setText(bean.getDesc());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Uses getPhone, a field that is never displayed in this screen.
                callPhone(bean.getPhone());
                break;

        }
    }

    /**
     * Confirmation dialog that outside touches cannot dismiss. The number is captured as final so
     * the positive listener can dial it later.
     */
    private void callPhone(final String phone) {
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否拨打电话" + phone + "?")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.call(phone);
                    }
                }).setNegativeButton("取消", null).show(true);
    }

    /**
     * Nothing to load here, because initView fills every view from the bean.
     */
    @Override
    protected void initData() {

    }


}

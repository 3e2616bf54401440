/*
 * Shows a brand's details from a serialized PinpaiList that the caller passes as the "bean" extra,
 * with no network request. initView copies the bean's fields into text views and loads its cover
 * with Glide. Tapping the phone view opens a confirmation dialog whose positive button dials.
 * Tapping the url view opens AgentWebActivity on the brand's URL.
 */
package oil.wlb.tyb.activity.home.info;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oil.library.base.BaseActivity;
import com.oil.library.utils.PhoneUtils;
import com.oil.library.utils.dialog.CommonDialog;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.bean.PinpaiList;

public class PinpaiInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImg;
    private TextView mTitle;
    private TextView mCompany;
    private TextView mAddress;
    private TextView mPhone;
    private TextView mUrl;
    private TextView mDes;
    /**
     * This default instance is replaced in initView by the "bean" extra. The intent must carry
     * that extra, or the field becomes null before the setText calls.
     */
    private PinpaiList bean = new PinpaiList();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pinpai_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("品牌详情");
        bean = (PinpaiList) getIntent().getSerializableExtra("bean");
        mImg = (ImageView) findViewById(R.id.img);
        mTitle = (TextView) findViewById(R.id.title);
        mCompany = (TextView) findViewById(R.id.company);
        mAddress = (TextView) findViewById(R.id.address);
        mPhone = (TextView) findViewById(R.id.phone);
        // Routes taps to onClick below. The same happens for mUrl, and no other view is
        // registered.
        mPhone.setOnClickListener(this);
        mCompany = (TextView) findViewById(R.id.company);
        mUrl = (TextView) findViewById(R.id.url);
        mUrl.setOnClickListener(this);
        mDes = (TextView) findViewById(R.id.des);
        // Center-crops the cover into mImg and caches it on disk in every form. cpic shows while
        // loading and on failure, and dontAnimate skips the fade-in.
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
        mCompany.setText(bean.getCompany());
        mUrl.setText(bean.getUrl());
        mDes.setText(bean.getDesc());
        mAddress.setText(bean.getAddress());
        mPhone.setText(bean.getTel());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only phone and url are handled, and any other id does nothing.
        switch (v.getId()) {
            case R.id.phone:
                callPhone(bean.getTel());
                break;
            case R.id.url:
                // AgentWebActivity receives the brand URL and a title made of the brand title plus
                // a fixed suffix.
                startActivity(new Intent(mContext, AgentWebActivity.class)
                        .putExtra("url", bean.getUrl())
                        .putExtra("title", bean.getTitle() + "官网")
                );
                break;
        }
    }

    /**
     * Asks for confirmation before dialing. Only a button tap closes the dialog, because an
     * outside touch is disabled. Only the positive button's listener calls PhoneUtils.call with
     * the captured number.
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
     * Left empty: all setup happens in initView from the intent bean.
     */
    @Override
    protected void initData() {

    }


}

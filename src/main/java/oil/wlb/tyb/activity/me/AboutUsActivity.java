/*
 * Shows a static about page with a fixed version label and two rows, each opening AgentWebActivity
 * on a bundled HTML page passed through the "url" and "title" extras.
 */
package oil.wlb.tyb.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oil.library.base.BaseActivity;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.web.AgentWebActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mMerchantWithR1;
    private RelativeLayout mMerchantWithR2;
    private TextView mActivityMerchantWithVersion;

    @Override
    protected void initData() {
         setTitle("关于我们");
    }

    @Override
    protected void initView() {
        super.initView();
        mMerchantWithR1 = (RelativeLayout) findViewById(R.id.merchant_with_R1);
        mMerchantWithR1.setOnClickListener(this);
        mMerchantWithR2 = (RelativeLayout) findViewById(R.id.merchant_with_R2);
        mMerchantWithR2.setOnClickListener(this);
        mActivityMerchantWithVersion = (TextView) findViewById(R.id.activity_merchant_with_version);
        // The version text is a literal and is not read from the installed package, so it has to
        // be changed here whenever the version changes.
        mActivityMerchantWithVersion.setText("版本号："+ "V 1.0");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.merchant_with_R1:
                startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url","file:///android_asset/agreement.html").putExtra("title","用户协议"));
                break;
            case R.id.merchant_with_R2:
                startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url","file:///android_asset/privacy.html").putExtra("title","隐私协议"));

                break;


        }
    }
}

/*
 * Binds the three settings rows to one click handler that switches on the view id. Two rows open
 * AgentWebActivity on a page bundled in the app's assets, passing the "url" and "title" extras
 * that activity reads. The third opens AboutUsActivity with no extras.
 */
package oil.wlb.tyb.activity.setting;

import android.content.Intent;
import android.view.View;

import com.oil.library.base.BaseActivity;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.me.AboutUsActivity;
import oil.wlb.tyb.activity.web.AgentWebActivity;

/**
 * Settings: rows for the user agreement, the privacy policy and the about page.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置");
        findViewById(R.id.settings_agreement).setOnClickListener(this);
        findViewById(R.id.settings_privacy).setOnClickListener(this);
        findViewById(R.id.settings_about).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the three rows registered in initView carry this listener, and any other id falls
        // through the switch and does nothing.
        switch (v.getId()) {
            case R.id.settings_agreement:
                startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url", "file:///android_asset/agreement.html").putExtra("title", "用户协议"));
                break;
            case R.id.settings_privacy:
                startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url", "file:///android_asset/privacy.html").putExtra("title", "隐私政策"));
                break;
            case R.id.settings_about:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
        }
    }
}

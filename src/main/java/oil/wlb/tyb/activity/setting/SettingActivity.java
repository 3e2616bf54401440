/*
 * Fills the account and name fields from Hawk in initView, and on the save button writes the
 * trimmed name back under the same "mjb_name" key, posts event 8888 and closes. The event carries
 * no name, so a listener has to read "mjb_name" again to see the change.
 */
package oil.wlb.tyb.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oil.library.base.BaseActivity;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.MessageEvent;

/**
 * Personal info: shows the signed-in account and lets the user change the shown name
 * ("mjb_name"); saving tells FragmentMe by event 8888.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in initView and read again on each save click.
     */
    private EditText mName;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("个人信息");
        ((TextView) findViewById(R.id.setting_account)).setText(Hawk.get("already_login", ""));
        mName = (EditText) findViewById(R.id.setting_name);
        mName.setText(Hawk.get("mjb_name", ""));
        findViewById(R.id.setting_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Trimming first means an entry of only spaces counts as empty and is refused.
        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastC("请输入昵称");
            return;
        }
        // The name is written before the event is posted, so a listener that rereads "mjb_name" on
        // 8888 finds the new value.
        Hawk.put("mjb_name", name);
        EventBus.getDefault().post(new MessageEvent(8888, 0));
        showToastC("保存成功");
        finish();
    }
}

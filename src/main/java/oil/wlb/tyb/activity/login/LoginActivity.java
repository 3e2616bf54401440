// Sign-in stand-in: no sign-in service is rebuilt (see README).
package oil.wlb.tyb.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.oil.library.base.BaseActivity;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.MessageEvent;

/**
 * Sign-in stand-in: no sign-in service is asked. A non-empty phone number logs in at once; the
 * number is kept as "already_login" and as the shown name, and FragmentMe is told by event 8888.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhone;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("登录");
        mPhone = (EditText) findViewById(R.id.login_phone);
        findViewById(R.id.login_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastC("请输入手机号");
            return;
        }
        // Readers take "already_login" as a String and treat empty as logged out.
        Hawk.put("already_login", phone);
        Hawk.put("mjb_name", phone);
        Hawk.put("mjb_icon", "");
        EventBus.getDefault().post(new MessageEvent(8888, 0));
        showToastC("登录成功");
        finish();
    }
}

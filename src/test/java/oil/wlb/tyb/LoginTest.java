/*
 * Logs in from the Me tab's header. An empty phone number is refused with a prompt and nothing is
 * stored. A filled-in number is stored under the login key, closes the login screen and appears in
 * the header of the Me tab, which is still open.
 */
package oil.wlb.tyb;

import android.view.View;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresStateAndHeaderFollows() {
        View me = meTab();
        LoginActivity login = open(me.findViewById(R.id.activity_me_layout), LoginActivity.class);

        submitShows(login.findViewById(R.id.login_submit), "请输入手机号");
        assertFalse(Hawk.contains("already_login"));

        type(login, R.id.login_phone, "13912345678");
        login.findViewById(R.id.login_submit).performClick();
        idleFor(0);
        assertEquals("13912345678", Hawk.get("already_login"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("13912345678", text(me, R.id.activity_me_name));
    }
}

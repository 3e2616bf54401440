/*
 * Tests the Me tab: the login gate on its rows, the car-plate gate in front of the restriction
 * screen, and where each row leads once the user is logged in. It also covers the support call,
 * the cache clean, the update check, and a logout that takes effect after a delay. Login state and
 * profile values are read from Hawk storage.
 */
package oil.wlb.tyb;

import android.view.View;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.limit.LimitCarActivity;
import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.activity.me.AboutUsActivity;
import oil.wlb.tyb.activity.me.FeedBackActivity;
import oil.wlb.tyb.activity.mycar.MyCarActivity;
import oil.wlb.tyb.activity.setting.SettingActivity;
import oil.wlb.tyb.activity.setting.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MeTest extends AppTest {

    @Test
    public void gatesSendToLoginOrCarForm() {
        View me = meTab();
        assertEquals("加入我们~", text(me, R.id.activity_me_name));
        assertEquals("请完善车辆信息", text(me, R.id.paizhao));
        // Each of these five rows sends a logged-out user to the login screen, and the prompt
        // toast follows the taps.
        for (int row : new int[]{R.id.mycar, R.id.limitcar, R.id.gereninfo, R.id.feekback, R.id.activity_me_layout}) {
            assertStarted(LoginActivity.class, tap(me.findViewById(row)));
        }
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());

        login();
        // For a logged-in user with no stored plate, the restriction row opens the car form with a
        // hint instead.
        assertStarted(MyCarActivity.class, tap(me.findViewById(R.id.limitcar)));
        assertEquals("请完善车辆信息", ShadowToast.getTextOfLatestToast());
        // Once a plate is stored, the same row opens the restriction screen.
        Hawk.put("carPZ", "A12345");
        assertStarted(LimitCarActivity.class, tap(me.findViewById(R.id.limitcar)));
    }

    @Test
    public void rowsOpenTheirScreens() {
        login();
        // The stored name is set before the tab is created, and the tab then shows it in the
        // header.
        Hawk.put("mjb_name", "老王");
        View me = meTab();
        assertEquals("老王", text(me, R.id.activity_me_name));
        // When logged in, both the header and the personal-info row lead to SettingActivity, while
        // the settings row leads to SettingsActivity.
        assertStarted(SettingActivity.class, tap(me.findViewById(R.id.activity_me_layout)));
        assertStarted(SettingActivity.class, tap(me.findViewById(R.id.gereninfo)));
        assertStarted(FeedBackActivity.class, tap(me.findViewById(R.id.feekback)));
        assertStarted(AboutUsActivity.class, tap(me.findViewById(R.id.about)));
        assertStarted(SettingsActivity.class, tap(me.findViewById(R.id.home_setting)));
        assertStarted(MyCarActivity.class, tap(me.findViewById(R.id.mycar)));

        // The rating row opens the store page for the app's own package.
        assertEquals("market://details?id=oil.wlb.tyb", tap(me.findViewById(R.id.guli)).getDataString());

        me.findViewById(R.id.phone).performClick();
        assertEquals("tel:400-000-0000", call("是否拨打客服电话400-000-0000?"));

        me.findViewById(R.id.qingli).performClick();
        // Both actions report after a delay, and 2000 ms of idle time covers it.
        idleFor(2000);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        me.findViewById(R.id.gengxin).performClick();
        idleFor(2000);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAfterItsDelay() {
        login();
        Hawk.put("mjb_name", "老王");
        View me = meTab();
        me.findViewById(R.id.sure).performClick();
        // At 1900 ms the user is still logged in and named. By 2000 ms the login key is gone, the
        // header has reset and the login screen has started, so the delay lies between the two.
        idleFor(1900);
        assertTrue(Hawk.contains("already_login"));
        assertEquals("老王", text(me, R.id.activity_me_name));
        idleFor(100);
        assertFalse(Hawk.contains("already_login"));
        assertEquals("加入我们~", text(me, R.id.activity_me_name));
        assertStarted(LoginActivity.class, nextStarted());
    }
}

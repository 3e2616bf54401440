package oil.wlb.tyb;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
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
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {

    /** Opens a tab of the launcher as the user does; returns the shown tab's view. */
    static View tab(int id) {
        MainActivity main = WzcxTest.home();
        main.findViewById(id).performClick();
        idleFor(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) return f.getView();
        }
        throw new AssertionError("no tab shown");
    }

    static View meTab() {
        return tab(R.id.tab_me);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertOpens(View row, Class<?> screen) {
        row.performClick();
        idleFor(0);
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void gatesSendToLoginOrCarForm() {
        View me = meTab();
        assertEquals("加入我们~", text(me, R.id.activity_me_name));
        assertEquals("请完善车辆信息", text(me, R.id.paizhao));
        for (int row : new int[]{R.id.mycar, R.id.limitcar, R.id.gereninfo, R.id.feekback, R.id.activity_me_layout}) {
            assertOpens(me.findViewById(row), LoginActivity.class);
        }
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());

        login();
        assertOpens(me.findViewById(R.id.limitcar), MyCarActivity.class);
        assertEquals("请完善车辆信息", ShadowToast.getTextOfLatestToast());
        Hawk.put("carPZ", "A12345");
        assertOpens(me.findViewById(R.id.limitcar), LimitCarActivity.class);
    }

    @Test
    public void rowsOpenTheirScreens() {
        login();
        Hawk.put("mjb_name", "老王");
        View me = meTab();
        assertEquals("老王", text(me, R.id.activity_me_name));
        assertOpens(me.findViewById(R.id.activity_me_layout), SettingActivity.class);
        assertOpens(me.findViewById(R.id.gereninfo), SettingActivity.class);
        assertOpens(me.findViewById(R.id.feekback), FeedBackActivity.class);
        assertOpens(me.findViewById(R.id.about), AboutUsActivity.class);
        assertOpens(me.findViewById(R.id.home_setting), SettingsActivity.class);
        assertOpens(me.findViewById(R.id.mycar), MyCarActivity.class);

        me.findViewById(R.id.guli).performClick();
        Intent rate = nextStarted();
        assertEquals("market://details?id=oil.wlb.tyb", rate.getDataString());

        me.findViewById(R.id.phone).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打客服电话400-000-0000?", shadowOf(call).getMessage().toString());
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        me.findViewById(R.id.qingli).performClick();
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
        idleFor(1900);
        assertTrue(Hawk.contains("already_login"));
        assertEquals("老王", text(me, R.id.activity_me_name));
        idleFor(100);
        assertFalse(Hawk.contains("already_login"));
        assertEquals("加入我们~", text(me, R.id.activity_me_name));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

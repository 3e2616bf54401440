package oil.wlb.tyb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.mycar.MyCarActivity;
import oil.wlb.tyb.activity.web.AgentWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyCarTest extends AppTest {
    private static MyCarActivity openForm() {
        login();
        MeTest.meTab().findViewById(R.id.mycar).performClick();
        return start(nextStarted(), MyCarActivity.class);
    }

    /** Taps the cell with the given text in the latest bottom-sheet grid (R.id.list), which then closes. */
    static void pick(String name) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup list = sheet.findViewById(R.id.list);
        idleFor(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.name)).getText().toString())) {
                cell.performClick();
                assertFalse(sheet.isShowing());
                return;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void savesTheCarWithItsProvince() {
        MyCarActivity form = openForm();
        assertEquals("鲁", MeTest.text(form.getWindow().getDecorView(), R.id.city));
        form.findViewById(R.id.city).performClick();
        pick("沪");
        type(form, R.id.chepai, "A12345");
        type(form, R.id.fadongji, "123456");
        type(form, R.id.chejiahao, "LSV0001");
        type(form, R.id.pinpai, "大众");
        form.findViewById(R.id.submit).performClick();
        idleFor(2000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("沪", Hawk.get("carCity"));
        assertEquals("A12345", Hawk.get("carPZ"));
        assertEquals("123456", Hawk.get("carFD"));
        assertEquals("LSV0001", Hawk.get("carCJ"));
        assertEquals("大众", Hawk.get("carPP"));

        form.findViewById(R.id.yhxy).performClick();
        Intent page = nextStarted();
        AgentWebActivity web = start(page, AgentWebActivity.class);
        assertEquals("用户协议", web.getTitle().toString());
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) web.findViewById(R.id.agent_web)).getLastLoadedUrl());
    }

    @Test
    public void formChecksStopAtTheFirstEmptyField() {
        MyCarActivity form = openForm();
        String[] fields = {"请填写车牌号码", "请填写发动机号码", "请填写车架号码", "请填写车辆品牌"};
        int[] ids = {R.id.chepai, R.id.fadongji, R.id.chejiahao, R.id.pinpai};
        for (int i = 0; i < ids.length; i++) {
            form.findViewById(R.id.submit).performClick();
            assertEquals(fields[i], ShadowToast.getTextOfLatestToast());
            type(form, ids[i], "x");
        }
        idleFor(2000);
        assertNull(Hawk.get("carPZ"));
    }
}

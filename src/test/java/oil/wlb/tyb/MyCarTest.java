/*
 * Tests the car-information form opened from the Me tab by a logged-in user. A complete form is
 * saved field by field into Hawk storage after a delay. An incomplete one is stopped at its first
 * empty field with that field's prompt.
 */
package oil.wlb.tyb;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.mycar.MyCarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MyCarTest extends AppTest {
    private static MyCarActivity openForm() {
        login();
        return open(meTab().findViewById(R.id.mycar), MyCarActivity.class);
    }

    @Test
    public void savesTheCarWithItsProvince() {
        MyCarActivity form = openForm();
        // Before any pick, the province field shows 鲁.
        assertEquals("鲁", text(form, R.id.city));
        form.findViewById(R.id.city).performClick();
        pick("沪");
        type(form, R.id.chepai, "A12345");
        type(form, R.id.fadongji, "123456");
        type(form, R.id.chejiahao, "LSV0001");
        type(form, R.id.pinpai, "大众");
        form.findViewById(R.id.submit).performClick();
        // Saving reports after a delay, so the stored values are read only once 2000 ms have
        // passed.
        idleFor(2000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("沪", Hawk.get("carCity"));
        assertEquals("A12345", Hawk.get("carPZ"));
        assertEquals("123456", Hawk.get("carFD"));
        assertEquals("LSV0001", Hawk.get("carCJ"));
        assertEquals("大众", Hawk.get("carPP"));

        opensWebPage(form.findViewById(R.id.yhxy), "用户协议", "file:///android_asset/agreement.html");
    }

    @Test
    public void formChecksStopAtTheFirstEmptyField() {
        MyCarActivity form = openForm();
        String[] fields = {"请填写车牌号码", "请填写发动机号码", "请填写车架号码", "请填写车辆品牌"};
        int[] ids = {R.id.chepai, R.id.fadongji, R.id.chejiahao, R.id.pinpai};
        // Each pass submits while field i is the first empty one, then fills it, so the next
        // submit stops at the next field.
        for (int i = 0; i < ids.length; i++) {
            submitShows(form.findViewById(R.id.submit), fields[i]);
            type(form, ids[i], "x");
        }
        idleFor(2000);
        // The last submit happened while the brand was still empty, so no submit saved anything
        // and the plate stays unset.
        assertNull(Hawk.get("carPZ"));
    }
}

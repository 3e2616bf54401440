/*
 * Checks that the car summary rows on the home and me tabs follow the stored car, whether it was
 * saved through the car form or put straight into Hawk. It also checks that the home tab
 * unregisters from EventBus when the main activity is destroyed. homeAndMe starts the main
 * activity, gets both tab fragments and waits for the city and both home lists to load. The
 * assertions therefore run against a settled screen.
 */
package oil.wlb.tyb;

import androidx.fragment.app.Fragment;

import com.oil.library.storge.LattePreference;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.mycar.MyCarActivity;
import oil.wlb.tyb.fragment.FragmentHome;
import oil.wlb.tyb.fragment.FragmentMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CarRowsTest extends AppTest {

    /**
     * Checks that every given fragment shows the same brand and plate text, so one call covers
     * both tabs.
     */
    private static void assertRows(String brand, String plate, Fragment... tabs) {
        for (Fragment f : tabs) {
            assertEquals(brand, text(view(f, R.id.mycarinfo)));
            assertEquals(plate, text(view(f, R.id.paizhao)));
        }
    }

    private static Fragment[] homeAndMe() {
        startMain();
        Fragment me = tab(R.id.tab_me, FragmentMe.class);
        Fragment home = tab(R.id.tab_home, FragmentHome.class);
        // Waiting for the city key and non-empty lists keeps the row assertions from racing the
        // asynchronous load.
        waitUntil(() -> Hawk.contains("city") && rows(view(home, R.id.fragment_home_list1)) > 0
                && rows(view(home, R.id.fragment_home_list2)) > 0);
        return new Fragment[]{home, me};
    }

    @Test
    public void savedCarShowsOnHomeAndMe() {
        login();
        Fragment[] tabs = homeAndMe();
        MyCarActivity car = open(view(tabs[0], R.id.mycar), MyCarActivity.class);
        type(car, R.id.chepai, "A12345");
        type(car, R.id.fadongji, "E0001");
        type(car, R.id.chejiahao, "V0001");
        type(car, R.id.pinpai, "大众");
        car.findViewById(R.id.submit).performClick();
        // 2000 ms of idle time lets the save toast appear and the tabs update before anything is
        // asserted.
        idleFor(2000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The plate row shows a province short form, a middle dot and the typed number. Here the
        // short form is 鲁, although only the number was typed.
        assertRows("大众", "鲁·A12345", tabs);
    }

    @Test
    public void carRowsFollowTheStoredCar() {
        // With nothing stored, both rows show placeholders. Finishing main before the second
        // homeAndMe makes the rows rebuild from carPP, carCity and carPZ, which gives 丰田 and
        // 京·B2345.
        assertRows("请填写~", "请完善车辆信息", homeAndMe());
        main.finish();
        Hawk.put("carPP", "丰田");
        Hawk.put("carCity", "京");
        Hawk.put("carPZ", "B2345");
        assertRows("丰田", "京·B2345", homeAndMe());
    }

    @Test
    public void homeStopsListeningOnceTheLauncherCloses() {
        LattePreference.addCustomAppProfile("ShowPolicy", "1");
        // ShowPolicy is stored before launch. The controller is kept so the lifecycle can be
        // driven to destroy by hand.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        main = launcher.get();
        Fragment home = tab(R.id.tab_home, FragmentHome.class);
        assertTrue(EventBus.getDefault().isRegistered(home));
        launcher.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(home));
    }
}

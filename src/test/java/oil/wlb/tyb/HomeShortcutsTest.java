/*
 * Checks the shortcut buttons of the home tab for three kinds of user, and checks that a
 * pull-to-refresh reloads the lists. home starts the main activity and waits until the city is
 * stored and both home lists have rows, so each test begins with a loaded tab. With login and a
 * stored car, each shortcut reaches its own screen. Without login, each gated shortcut leads to
 * login with a toast. After logging in without a car, the two restriction shortcuts lead to the
 * car form.
 */
package oil.wlb.tyb;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.CitySelect.CityPickerActivity;
import oil.wlb.tyb.activity.limit.LimitCarActivity;
import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.activity.mycar.MyCarActivity;
import oil.wlb.tyb.activity.news.NewsActivity;
import oil.wlb.tyb.activity.oilzhan.JrbxListActivity;
import oil.wlb.tyb.activity.oilzhan.OilZhanListActivity;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.activity.wzcx.WzcxInfoActivity;
import oil.wlb.tyb.fragment.FragmentHome;

import static org.junit.Assert.assertEquals;

public class HomeShortcutsTest extends AppTest {

    private static FragmentHome home() {
        startMain();
        FragmentHome home = tab(R.id.tab_home, FragmentHome.class);
        waitUntil(() -> Hawk.contains("city") && rows(view(home, R.id.fragment_home_list1)) > 0
                && rows(view(home, R.id.fragment_home_list2)) > 0);
        return home;
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        login();
        // carCity and carPZ give the user a car, so the restriction shortcuts open directly
        // instead of asking for one.
        Hawk.put("carCity", "京");
        Hawk.put("carPZ", "A12345");
        FragmentHome home = home();
        assertStarted(MyCarActivity.class, tap(view(home, R.id.mycar)));
        assertStarted(LimitCarActivity.class, tap(view(home, R.id.limitcar)));
        assertStarted(LimitCarActivity.class, tap(view(home, R.id.one)));
        assertEquals("车险计算器", open(view(home, R.id.two), AgentWebActivity.class).getTitle());
        assertStarted(CityPickerActivity.class, tap(view(home, R.id.three)));
        assertStarted(WzcxInfoActivity.class, tap(view(home, R.id.four)));
        assertStarted(JrbxListActivity.class, tap(view(home, R.id.five)));
        assertStarted(NewsActivity.class, tap(view(home, R.id.qiandao)));
        assertStarted(OilZhanListActivity.class, tap(view(home, R.id.seeMore)));
    }

    @Test
    public void loginGateOfTheShortcuts() {
        FragmentHome home = home();
        int[] gated = {R.id.mycar, R.id.limitcar, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.qiandao};
        for (int id : gated) {
            // Toasts are reset for each id, so each assertion sees the toast from its own tap.
            ShadowToast.reset();
            assertStarted(LoginActivity.class, tap(view(home, id)));
            assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
        }
        // Login happens on the screen that the R.id.four shortcut opens, and only a phone number
        // is typed.
        LoginActivity login = open(view(home, R.id.four), LoginActivity.class);
        type(login, R.id.login_phone, "13800000000");
        login.findViewById(R.id.login_submit).performClick();
        // After login, the same shortcut goes straight to its screen.
        assertStarted(WzcxInfoActivity.class, tap(view(home, R.id.four)));
        // logged in without a car: the restriction shortcuts ask for the car first
        for (int id : new int[]{R.id.limitcar, R.id.one}) {
            assertStarted(MyCarActivity.class, tap(view(home, id)));
            assertEquals("请完善车辆信息", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void pullToRefreshReloadsAllThreeLists() {
        FragmentHome home = home();
        RecyclerView stations = view(home, R.id.fragment_home_list1), products = view(home, R.id.fragment_home_list2);
        RecyclerView.Adapter<?> oldProducts = products.getAdapter();
        assertEquals("7.72/L", text(view(home, R.id.oneprice)));
        assertEquals("中国石化望京加油站", text(row(stations, 0, R.id.fg_home_items_name)));
        // The new province and coordinates change both the prices and the nearby stations, which
        // drop to one row.
        Hawk.put("province", "上海市");
        Hawk.put("lat", "39.840130");
        Hawk.put("lng", "116.567077");
        pullToRefresh(view(home, R.id.refreshLayout));
        // A new product adapter and a single station row together mark the refresh as done. After
        // that there are twenty products.
        waitUntil(() -> products.getAdapter() != oldProducts && rows(stations) == 1);
        assertEquals("中国石油梨园加油站", text(row(stations, 0, R.id.fg_home_items_name)));
        assertPrices(main, "7.67/L", "8.17/L", "9.87/L");
        assertEquals(20, rows(products));
    }
}

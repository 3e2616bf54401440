/*
 * Tests the car tab from end to end: the city name, the three fuel prices in the flipper, the
 * exhibition and brand lists with their detail pages, four shortcut links, and a pull-to-refresh
 * after the province changes. The test waits for the city key in Hawk before reading the tab. It
 * then compares list rows with the detail screens opened from them. Finally it checks that the
 * refresh replaces both adapters and the layout closes again.
 */
package oil.wlb.tyb;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import oil.wlb.tyb.activity.home.PinpaiListActivity;
import oil.wlb.tyb.activity.home.info.PinpaiInfoActivity;
import oil.wlb.tyb.activity.home.info.ZhanhuiInfoActivity;
import oil.wlb.tyb.activity.oilzhan.JrbxListActivity;
import oil.wlb.tyb.activity.oilzhan.XicheListActivity;
import oil.wlb.tyb.activity.rili.HuizhanListActivity;
import oil.wlb.tyb.bean.PinpaiList;
import oil.wlb.tyb.fragment.FragmentCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class CarTabTest extends AppTest {

    /**
     * Compares the R.id.one text of each flipper child, in order, with the given prices. Children
     * beyond the number of prices are not checked.
     */
    private static void assertPrices(ViewFlipper vf, String... prices) {
        for (int i = 0; i < prices.length; i++) assertEquals(prices[i], text(vf.getChildAt(i).findViewById(R.id.one)));
    }

    @Test
    public void pricesPicksDetailsLinksAndRefresh() {
        startMain();
        waitUntil(() -> Hawk.contains("city"));
        FragmentCar car = tab(R.id.tab_car, FragmentCar.class);
        ViewFlipper vf = view(car, R.id.vf);
        assertEquals("北京", text(view(car, R.id.cityname)));
        assertPrices(vf, "7.72/L", "8.22/L", "9.72/L");
        RecyclerView shows = view(car, R.id.fragment_home_list1), brands = view(car, R.id.fragment_home_list2);
        assertEquals(6, rows(brands));
        Set<String> titles = new HashSet<>();
        // A set of titles is used, so duplicate rows would lower the count below eight.
        for (int i = 0; i < rows(shows); i++) titles.add(text(row(shows, i, R.id.title)));
        assertEquals(8, titles.size());

        String title = text(row(shows, 2, R.id.title)), time = text(row(shows, 2, R.id.time));
        ZhanhuiInfoActivity show = open(row(shows, 2, R.id.items_layout), ZhanhuiInfoActivity.class);
        assertEquals(title, text(show.findViewById(R.id.title)));
        assertEquals(time, text(show.findViewById(R.id.time)));
        // The brand row passes its PinpaiList bean as a serializable extra. The detail screen
        // started from that intent must show the bean's title.
        Intent brand = tap(row(brands, 1, R.id.items_layout));
        String name = ((PinpaiList) brand.getSerializableExtra("bean")).getTitle();
        assertEquals(name, text(start(brand, PinpaiInfoActivity.class).findViewById(R.id.title)));

        assertStarted(HuizhanListActivity.class, tap(view(car, R.id.seeMore)));
        assertStarted(PinpaiListActivity.class, tap(view(car, R.id.tuijianMore)));
        assertStarted(XicheListActivity.class, tap(view(car, R.id.xiche)));
        assertStarted(JrbxListActivity.class, tap(view(car, R.id.nianjian)));

        // Changing the province before the refresh is what changes the prices from 7.72, 8.22,
        // 9.72 to 7.67, 8.17, 9.87.
        Hawk.put("province", "上海市");
        RecyclerView.Adapter<?> oldShows = shows.getAdapter(), oldBrands = brands.getAdapter();
        ViewGroup refresh = view(car, R.id.refreshLayout);
        pullToRefresh(refresh);
        assertPrices(vf, "7.67/L", "8.17/L", "9.87/L");
        // Both lists must get new adapters, not refilled old ones, and they keep 8 and 6 rows.
        assertNotSame(oldShows, shows.getAdapter());
        assertNotSame(oldBrands, brands.getAdapter());
        assertEquals(8, rows(shows));
        assertEquals(6, rows(brands));
        // Right after the pull, the content is still moved down. After 1000 ms of idle time the
        // layout must be closed.
        assertTrue(refresh.getChildAt(0).getTranslationY() > 0);
        idleFor(1000);
        assertClosed(refresh);
        pullOffline(refresh);
    }
}

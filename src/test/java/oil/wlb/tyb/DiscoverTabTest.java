/*
 * Tests the pages and shortcuts of the discover tab: the brand and exhibition pages, the list and
 * buttons of the faxian page, and the flash and news pages. discoverPage is called with a page
 * title and its fragment class. List rows are tapped so that the bean or extras of the started
 * intent can be compared with the row text. Rows on the flash and news pages arrive later, so
 * those checks wait on row counts instead of reading at once.
 */
package oil.wlb.tyb;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.dingzhi.DingzhiCardActivity;
import oil.wlb.tyb.activity.home.PinpaiFragment;
import oil.wlb.tyb.activity.home.PinpaiListActivity;
import oil.wlb.tyb.activity.home.ShishiZixunFragment;
import oil.wlb.tyb.activity.home.YaowenFragment;
import oil.wlb.tyb.activity.home.info.NewsInfoActivity;
import oil.wlb.tyb.activity.home.info.PinpaiInfoActivity;
import oil.wlb.tyb.activity.home.info.ZhanhuiInfoActivity;
import oil.wlb.tyb.activity.oilzhan.JrbxListActivity;
import oil.wlb.tyb.activity.oilzhan.XicheListActivity;
import oil.wlb.tyb.activity.rili.HuizhanFragment;
import oil.wlb.tyb.activity.rili.HuizhanListActivity;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.bean.PinpaiList;
import oil.wlb.tyb.bean.ZhanhuiList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiscoverTabTest extends AppTest {
    @Test
    public void brandsAndExhibitionsFromTheDatabase() {
        startMain();
        RecyclerView brands = discoverPage("大众品牌", PinpaiFragment.class).findViewById(R.id.fragment_home_list3);
        // The brand page has eight rows. The name in the fourth row must match the title of the
        // PinpaiList bean that the row passes.
        assertEquals(8, rows(brands));
        String name = text(row(brands, 3, R.id.name));
        Intent brand = tap(row(brands, 3, R.id.layout));
        assertStarted(PinpaiInfoActivity.class, brand);
        assertEquals(name, ((PinpaiList) brand.getSerializableExtra("bean")).getTitle());

        RecyclerView shows = discoverPage("原油会展", HuizhanFragment.class).findViewById(R.id.list);
        // The exhibition page has ten rows. The fifth row's ZhanhuiList bean must carry the title
        // shown in that row.
        assertEquals(10, rows(shows));
        String title = text(row(shows, 4, R.id.title));
        Intent show = tap(row(shows, 4, R.id.items_layout));
        assertStarted(ZhanhuiInfoActivity.class, show);
        assertEquals(title, ((ZhanhuiList) show.getSerializableExtra("bean")).getTitle());
        // The brand page is fetched again so pullOffline runs on its refresh layout after the
        // exhibition page was shown.
        pullOffline(discoverPage("大众品牌", PinpaiFragment.class).findViewById(R.id.refreshLayout));
    }

    @Test
    public void faxianListAndShortcuts() {
        View faxian = faxianPage();
        RecyclerView shows = faxian.findViewById(R.id.fragment_home_list1);
        assertEquals(10, rows(shows));
        String title = text(row(shows, 0, R.id.title));
        // Tapping the first row passes a ZhanhuiList bean whose title matches the row.
        assertEquals(title, ((ZhanhuiList) tap(row(shows, 0, R.id.items_layout)).getSerializableExtra("bean")).getTitle());
        assertStarted(PinpaiListActivity.class, tap(faxian.findViewById(R.id.tuijianMore)));
        assertStarted(DingzhiCardActivity.class, tap(faxian.findViewById(R.id.dingzhi)));
        assertStarted(HuizhanListActivity.class, tap(faxian.findViewById(R.id.seeMore)));
        assertStarted(XicheListActivity.class, tap(faxian.findViewById(R.id.xiche)));
        assertStarted(JrbxListActivity.class, tap(faxian.findViewById(R.id.nianjian)));
        // This shortcut is checked only by its toast text.
        faxian.findViewById(R.id.huodong).performClick();
        assertEquals("一大波优惠活动即将来袭，敬请等待~", ShadowToast.getTextOfLatestToast());
        // After the pull, the refresh layout must close again.
        pullToRefresh(faxian.findViewById(R.id.refreshLayout));
        assertClosed(faxian.findViewById(R.id.refreshLayout));
    }

    @Test
    public void newsAndFlashes() {
        startMain();
        RecyclerView flashes = discoverPage("快讯", YaowenFragment.class).findViewById(R.id.fragment_home_list3);
        // Flash rows arrive after the page is shown, so the test waits before reading row 0.
        waitUntil(() -> rows(flashes) > 0);
        String content = text(row(flashes, 0, R.id.title));
        // A flash opens the web activity with the row text as its title and a url that starts with
        // the expected express-news prefix.
        Intent web = tap(row(flashes, 0, R.id.layout));
        assertStarted(AgentWebActivity.class, web);
        assertEquals(content, web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith("https://news.example/express/"));

        RecyclerView news = discoverPage("时事资讯", ShishiZixunFragment.class).findViewById(R.id.fragment_home_list1);
        // The news page must reach exactly ten rows. The detail title is awaited because the
        // detail screen also loads later.
        waitUntil(() -> rows(news) == 10);
        String title = text(row(news, 1, R.id.title));
        NewsInfoActivity detail = open(row(news, 1, R.id.items_layout), NewsInfoActivity.class);
        waitUntil(() -> title.equals(text(detail.findViewById(R.id.title))));
    }
}

/*
 * Drives the hot-comment screen opened from the hub's sixth card through its three tabs, each a
 * ViewPager page holding a RecyclerView filled page by page. page finds a tab's list by clicking
 * its label and matching the fragment class. tab then waits for the adapter that a successful
 * first load sets, and loadMore asks for one more page and waits for it. The first test checks
 * paging, refresh and row content; the second checks that when every first load fails, a pull for
 * more on each tab brings back the first page of 20 rows.
 */
package oil.wlb.tyb;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import oil.wlb.tyb.activity.news.NewsActivity;
import oil.wlb.tyb.activity.reping.RepingListActivity;
import oil.wlb.tyb.activity.reping.fragment.DaysFragment;
import oil.wlb.tyb.activity.reping.fragment.HourFragment;
import oil.wlb.tyb.activity.reping.fragment.SevenFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HotListsTest extends AppTest {

    /** The list of the tab's page, which the tab shows. */
    private static RecyclerView page(RepingListActivity hot, String title, Class<?> page) {
        // Clicking the label also moves the pager; the idle time lets the page's fragment be
        // created before the search.
        withText(hot.findViewById(R.id.table_tl_9), title).performClick();
        idleFor(10);
        // The manager can hold neighbouring pages too, so the class, not the position in the list,
        // picks the tab's fragment.
        for (Fragment f : hot.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.include_recyclerview);
        }
        throw new AssertionError("no page " + title);
    }

    /** The list of the tab's page, once its first page has arrived. */
    private static RecyclerView tab(RepingListActivity hot, String title, Class<?> page) {
        RecyclerView list = page(hot, title, page);
        // A null adapter means no data has arrived yet: the second test shows it stays null when
        // the first load fails.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Scrolls to the end and drags up, as the user asks for more, till the footer goes. */
    private static void loadMore(RecyclerView list, int expected) {
        row(list, rows(list) - 1);
        // The drag goes to the list's parent, the layout that owns the pull gestures.
        View layout = (View) list.getParent();
        drag(layout, -300);
        View footer = withText(layout, "正在加载...");
        assertNotNull(footer);
        // The footer must appear and then hide, so the row count is read only after the request
        // has ended.
        waitUntil(() -> !footer.isShown());
        assertEquals(expected, rows(list));
    }

    @Test
    public void threeTabsRefreshLoadMoreAndRowPage() {
        RepingListActivity hot = open(hub().findViewById(R.id.six), RepingListActivity.class);
        assertEquals("7X24要闻", hot.getTitle().toString());
        ViewPager pager = hot.findViewById(R.id.table_vp);

        RecyclerView hour = tab(hot, "48小时热评", HourFragment.class);
        assertEquals(0, pager.getCurrentItem());
        // A page holds 20 rows: one load more brings the total to 25, and a second leaves it at
        // 25, so no rows are added once the data runs out.
        assertEquals(20, rows(hour));
        View first = row(hour, 0);
        assertEquals("国内柴油批发价震荡整理，市场关注OPEC+会议结果。", text(first, R.id.title));
        assertEquals("9123次阅读", text(first, R.id.seenum));
        assertEquals("1天前", text(first, R.id.time));
        loadMore(hour, 25);
        loadMore(hour, 25);
        // This brings the list back to its first row, since loadMore left it at the end, so the
        // pull can refresh.
        row(hour, 0);
        pullToRefresh((View) hour.getParent());
        // Refresh replaces the rows with the first page again, and a further load more grows it
        // back to 25.
        waitUntil(() -> rows(hour) == 20);
        loadMore(hour, 25);
        opensWebPage(row(hour, 0, R.id.layout), "国内柴油批发价震荡整理，市场关注OPEC+会议结果。",
                "https://news.example/express/80018");

        RecyclerView week = tab(hot, "7天热评", SevenFragment.class);
        assertEquals(1, pager.getCurrentItem());
        // Each tab pages on its own: the week tab reaches 33 rows and the month tab 39, so index
        // 38 is the month tab's last row.
        loadMore(week, 33);
        RecyclerView month = tab(hot, "30天热评", DaysFragment.class);
        assertEquals(2, pager.getCurrentItem());
        loadMore(month, 39);
        assertTrue(text(row(month, 38), R.id.seenum).endsWith("次阅读"));
    }

    @Test
    public void moreAfterAFailedFirstLoadBringsTheFirstPage() {
        NewsActivity hub = hub();
        apiDown();
        RepingListActivity hot = open(hub.findViewById(R.id.six), RepingListActivity.class);
        String[] titles = {"48小时热评", "7天热评", "30天热评"};
        Class<?>[] pages = {HourFragment.class, SevenFragment.class, DaysFragment.class};
        for (int i = 0; i < 3; i++) {
            RecyclerView list = page(hot, titles[i], pages[i]);
            // Waits for every shown dialog to close, so the failed request has finished before the
            // null adapter is checked.
            waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertNull(list.getAdapter());
        }
        apiUp();
        for (int i = 0; i < 3; i++) {
            RecyclerView list = page(hot, titles[i], pages[i]);
            // With no adapter, the upward drag is the only request made; it must fetch page one,
            // 20 rows, not a second page.
            drag((View) list.getParent(), -300);
            waitUntil(() -> rows(list) == 20);
            assertNull(withText(hot.getWindow().getDecorView(), "正在加载..."));
        }
    }
}

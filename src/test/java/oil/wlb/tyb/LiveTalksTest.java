/*
 * Tests the expert live-talk list opened from the hub's first card and a talk's detail page, where
 * booking needs a login. After booking, the state is kept in Hawk storage, so a fresh detail page
 * for the same talk opens already booked. The list's pull to refresh and its offline pull close
 * out the test.
 */
package oil.wlb.tyb;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.activity.zhibo.ZhiboInfoActivity;
import oil.wlb.tyb.activity.zhibo.ZhiboListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LiveTalksTest extends AppTest {

    /**
     * Opens the detail screen by tapping the item layout of the row at the given position.
     */
    private static ZhiboInfoActivity detail(RecyclerView list, int position) {
        return open(row(list, position, R.id.items_layout), ZhiboInfoActivity.class);
    }

    @Test
    public void talksWithDetailAndBookingBehindLogin() {
        ZhiboListActivity talks = open(hub().findViewById(R.id.one), ZhiboListActivity.class);
        // The login key is deleted after the list opens, so the later booking tap meets a
        // logged-out user.
        Hawk.delete("already_login");
        assertEquals("专家直播", talks.getTitle().toString());
        RecyclerView list = loaded(talks, R.id.list);
        assertEquals(2, rows(list));
        assertEquals("省油驾驶课堂：日常用车如何降低油耗", text(row(list, 1), R.id.title));
        assertEquals("资深技师分享实用省油技巧", text(row(list, 1), R.id.time));

        ZhiboInfoActivity info = detail(list, 0);
        Button book = info.findViewById(R.id.submit);
        assertEquals("直播详情", info.getTitle().toString());
        assertEquals("油价走势解读：下半年成品油价格怎么走", text(info, R.id.title));
        assertEquals("2020-10-28 15:30:00", text(info, R.id.startTime));
        assertTrue(html(info, R.id.intro).contains("<p>本期直播邀请能源行业分析师"));
        assertFalse(info.findViewById(R.id.layout).isShown());

        // A logged-out tap only shows a prompt and starts the login screen; it books nothing.
        submitShows(book, "请先登录~");
        assertStarted(LoginActivity.class, nextStarted());
        login();
        book.performClick();
        // Booking completes after a delay; a second of idle time lets the result arrive before the
        // checks.
        idleFor(1000);
        assertTrue(info.findViewById(R.id.layout).isShown());
        assertEquals("预约成功，届时会推送提醒您", ShadowToast.getTextOfLatestToast());
        assertEquals("已预约", book.getText().toString());
        assertFalse(book.isEnabled());
        assertEquals("1", Hawk.get("yuyueone"));

        // A new detail screen reads the stored booking, so its button starts out booked and
        // disabled.
        Button again = detail(list, 0).findViewById(R.id.submit);
        assertEquals("已预约", again.getText().toString());
        assertFalse(again.isEnabled());

        View refresh = talks.findViewById(R.id.refreshLayout);
        pullToRefresh(refresh);
        assertClosed(refresh);
        pullOffline(refresh);
    }
}

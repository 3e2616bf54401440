/*
 * Tests the community feed: the fields of the first post, the login gate and compose dialog for
 * posting, and the post detail with related posts and commenting. feed opens the list from the hub
 * screen and waits for it to load, so both tests start from a filled list. Without the login flag,
 * the publish button leads to login and adds no dialog. After login, a posted text appears at the
 * top of the feed, marked as just posted.
 */
package oil.wlb.tyb;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.activity.shequ.ShequInfoActivity;
import oil.wlb.tyb.activity.shequ.ShequListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class CommunityTest extends AppTest {

    /**
     * Returns the feed only after its title is checked and R.id.list has loaded, so callers can
     * read rows straight away.
     */
    private static ShequListActivity feed() {
        ShequListActivity feed = open(hub().findViewById(R.id.two), ShequListActivity.class);
        assertEquals("社区中心", feed.getTitle().toString());
        loaded(feed, R.id.list);
        return feed;
    }

    @Test
    public void postingNeedsLoginAndTheNewPostTopsTheFeed() {
        ShequListActivity feed = feed();
        RecyclerView list = feed.findViewById(R.id.list);
        // The row count is taken before posting, so the wait below detects exactly one new row.
        int before = rows(list);
        View first = row(list, 0);
        assertEquals("油价观察员", text(first, R.id.name));
        assertEquals("今晚24时油价窗口开启，预计92号汽油每升上调约0.1元，想加油的车友抓紧时间。", text(first, R.id.title));
        assertEquals("1280", text(first, R.id.guankan));
        assertEquals("2", text(first, R.id.pinglun));
        assertEquals("46", text(first, R.id.like));

        // Deleting already_login forces the logged-out branch, even if earlier setup logged in.
        Hawk.delete("already_login");
        assertStarted(LoginActivity.class, tap(feed.findViewById(R.id.fabu)));
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
        // No fragment tagged dialog may exist, which shows the gate stops before the compose
        // dialog.
        assertNull(feed.getSupportFragmentManager().findFragmentByTag("dialog"));

        login();
        feed.findViewById(R.id.fabu).performClick();
        idleFor(0);
        Dialog dialog = ((DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        // An empty submit must only show the prompt. The text is typed afterwards.
        submitShows(dialog.findViewById(R.id.fabu_send), "请输入内容");
        ((EditText) dialog.findViewById(R.id.fabu_content)).setText("周末一起去加油站洗车吗？");
        dialog.findViewById(R.id.fabu_send).performClick();
        waitUntil(() -> rows(list) == before + 1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        first = row(list, 0);
        assertEquals("周末一起去加油站洗车吗？", text(first, R.id.title));
        // The new post shows 刚刚 as its time.
        assertEquals("刚刚", text(first, R.id.time));
        pullOffline(feed.findViewById(R.id.refreshLayout));
    }

    @Test
    public void postDetailWithThreeMorePostsAndComment() {
        ShequListActivity feed = feed();
        RecyclerView list = feed.findViewById(R.id.list);
        View second = row(list, 1);
        // The content and comment count are read before opening, so they can be compared with the
        // detail screen and with the count after commenting.
        String content = text(second, R.id.title), comments = text(second, R.id.pinglun);

        ShequInfoActivity post = open(second.findViewById(R.id.items_layout), ShequInfoActivity.class);
        assertEquals("社区详情", post.getTitle().toString());
        waitUntil(() -> post.findViewById(R.id.layout).isShown());
        assertEquals(content, text(post, R.id.title));
        assertEquals(content, text(post, R.id.content));
        assertEquals(text(second, R.id.time), text(post, R.id.time));
        assertEquals(text(second, R.id.guankan), text(post, R.id.seenum));
        // Three related posts are listed. Opening the first one shows that row's title as the
        // post's content.
        RecyclerView more = loaded(post, R.id.list1);
        assertEquals(3, rows(more));
        ShequInfoActivity other = open(row(more, 0, R.id.items_layout), ShequInfoActivity.class);
        waitUntil(() -> other.findViewById(R.id.layout).isShown());
        assertEquals(text(row(more, 0), R.id.title), text(other, R.id.content));

        // An empty comment only shows its prompt, before any text is entered.
        submitShows(post.findViewById(R.id.fabu), "请输入评论内容");
        EditText comment = post.findViewById(R.id.pinglunEdt);
        comment.setText("同去同去");
        post.findViewById(R.id.fabu).performClick();
        // The comment field being cleared is the sign that the comment was sent.
        waitUntil(() -> comment.getText().length() == 0);
        pullToRefresh(feed);
        // After the feed refreshes, the second row's comment count must be one higher than before,
        // for example 2 becoming 3.
        waitUntil(() -> text(row(list, 1), R.id.pinglun).equals(String.valueOf(Integer.parseInt(comments) + 1)));
    }
}

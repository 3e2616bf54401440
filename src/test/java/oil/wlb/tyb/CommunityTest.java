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

import static oil.wlb.tyb.MessagesHubTest.hub;
import static oil.wlb.tyb.NearbyListsTest.loaded;
import static oil.wlb.tyb.NearbyListsTest.open;
import static oil.wlb.tyb.NearbyListsTest.pullToRefresh;
import static oil.wlb.tyb.NearbyListsTest.row;
import static oil.wlb.tyb.NearbyListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class CommunityTest extends AppTest {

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
        int before = list.getAdapter().getItemCount();
        View first = row(list, 0);
        assertEquals("油价观察员", text(first, R.id.name));
        assertEquals("今晚24时油价窗口开启，预计92号汽油每升上调约0.1元，想加油的车友抓紧时间。", text(first, R.id.title));
        assertEquals("1280", text(first, R.id.guankan));
        assertEquals("2", text(first, R.id.pinglun));
        assertEquals("46", text(first, R.id.like));

        Hawk.delete("already_login");
        feed.findViewById(R.id.fabu).performClick();
        idleFor(0);
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(feed.getSupportFragmentManager().findFragmentByTag("dialog"));

        login();
        feed.findViewById(R.id.fabu).performClick();
        idleFor(0);
        Dialog dialog = ((DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        dialog.findViewById(R.id.fabu_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.fabu_content)).setText("周末一起去加油站洗车吗？");
        dialog.findViewById(R.id.fabu_send).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        first = row(list, 0);
        assertEquals("周末一起去加油站洗车吗？", text(first, R.id.title));
        assertEquals("刚刚", text(first, R.id.time));
    }

    @Test
    public void postDetailWithThreeMorePostsAndComment() {
        ShequListActivity feed = feed();
        RecyclerView list = feed.findViewById(R.id.list);
        View second = row(list, 1);
        String content = text(second, R.id.title), comments = text(second, R.id.pinglun);

        ShequInfoActivity post = open(second.findViewById(R.id.items_layout), ShequInfoActivity.class);
        View page = post.findViewById(android.R.id.content);
        assertEquals("社区详情", post.getTitle().toString());
        waitUntil(() -> page.findViewById(R.id.layout).isShown());
        assertEquals(content, text(page, R.id.title));
        assertEquals(content, text(page, R.id.content));
        assertEquals(text(second, R.id.time), text(page, R.id.time));
        assertEquals(text(second, R.id.guankan), text(page, R.id.seenum));
        RecyclerView more = loaded(post, R.id.list1);
        assertEquals(3, more.getAdapter().getItemCount());
        ShequInfoActivity other = open(row(more, 0).findViewById(R.id.items_layout), ShequInfoActivity.class);
        waitUntil(() -> other.findViewById(R.id.layout).isShown());
        assertEquals(text(row(more, 0), R.id.title), text(other.findViewById(android.R.id.content), R.id.content));

        post.findViewById(R.id.fabu).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        EditText comment = post.findViewById(R.id.pinglunEdt);
        comment.setText("同去同去");
        post.findViewById(R.id.fabu).performClick();
        waitUntil(() -> comment.getText().length() == 0);
        pullToRefresh(feed);
        waitUntil(() -> text(row(list, 1), R.id.pinglun).equals(String.valueOf(Integer.parseInt(comments) + 1)));
    }
}

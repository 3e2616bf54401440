package oil.wlb.tyb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oil.library.storge.LattePreference;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import oil.wlb.tyb.activity.baoyang.BaoyangListActivity;
import oil.wlb.tyb.activity.chep.ProductInfoActivity;
import oil.wlb.tyb.activity.home.FaxianFragment;
import oil.wlb.tyb.activity.news.NewsActivity;
import oil.wlb.tyb.activity.shop.ShopFragment;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.fragment.FragmentDiscover;
import oil.wlb.tyb.fragment.FragmentMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the API server stand-in behind the API host setting, waiting helpers, and the steps the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    protected static MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("oil.api.host", server.origin());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Points the API host setting back at the API server stand-in. */
    @After
    public void apiUp() {
        System.setProperty("oil.api.host", server.origin());
    }

    /** Points the API host setting at a closed local port, so that every request of the app fails. */
    protected static void apiDown() {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("oil.api.host", "http://127.0.0.1:" + closed.getLocalPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The device loses its network. */
    protected static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds (background requests included), failing after 15 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Runs what is due on the main looper, and what is posted with a delay up to the given time. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the app started, as Android would receive it. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void login() {
        Hawk.put("already_login", "13800000000");
    }

    /** The launcher on its home tab, the privacy dialog already agreed to. */
    protected static MainActivity startMain() {
        LattePreference.addCustomAppProfile("ShowPolicy", "1");
        return main = start(MainActivity.class);
    }

    /** Taps the launcher's tab RadioButton and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(int id, Class<T> type) {
        main.findViewById(id).performClick();
        idleFor(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The 我的 tab of a new launcher. */
    protected static View meTab() {
        startMain();
        return tab(R.id.tab_me, FragmentMe.class).requireView();
    }

    /** Opens the Discover tab and the page with this title in its menu; returns the page's view. */
    protected static View discoverPage(String title, Class<? extends Fragment> type) {
        FragmentDiscover discover = tab(R.id.tab_discover, FragmentDiscover.class);
        withText(discover.requireView(), title).performClick();
        idleFor(0);
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        throw new AssertionError("no page " + title);
    }

    /** The 发现 page of the 发现 tab of a new launcher, once the place is known. */
    protected static View faxianPage() {
        startMain();
        waitUntil(() -> Hawk.contains("city"));
        return discoverPage("发现", FaxianFragment.class);
    }

    /** The 消息 screen, opened by a signed-in user from 签到 on the home tab. */
    protected static NewsActivity hub() {
        login();
        startMain();
        waitUntil(() -> Hawk.contains("city"));
        return open(main.findViewById(R.id.qiandao), NewsActivity.class);
    }

    /** The 汽车保养 list, opened from the shop tab, once its products have arrived. */
    protected static ViewGroup careList() {
        startMain();
        BaoyangListActivity screen = open(view(tab(R.id.tab_shop, ShopFragment.class), R.id.three), BaoyangListActivity.class);
        assertEquals("汽车保养", screen.getTitle().toString());
        ViewGroup list = screen.findViewById(R.id.baoyang_list);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** The product page of the care list's first product (空调滤芯), opened by tapping it, once loaded. */
    protected static ProductInfoActivity product() {
        ProductInfoActivity page = open(careList().getChildAt(0), ProductInfoActivity.class);
        waitUntil(() -> page.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        return page;
    }

    protected static <V extends View> V view(Fragment f, int id) {
        V v = f.requireView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The shown TextView under root with exactly this text. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(text(root))) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The screen's list, once it has rows. */
    protected static RecyclerView loaded(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> rows(list) > 0);
        return list;
    }

    /** The row at position, laid out on screen. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(50);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** The row at position, or its child, with the given id. */
    protected static View row(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    /** Taps the view and returns the activity it started. */
    protected static Intent tap(View v) {
        v.performClick();
        idleFor(0);
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        return i;
    }

    protected static void assertStarted(Class<?> type, Intent i) {
        assertEquals(type.getName(), i.getComponent().getClassName());
    }

    /** Taps the caller's view and starts the screen it asks for. */
    protected static <T extends Activity> T open(View caller, Class<T> screen) {
        Intent i = tap(caller);
        assertStarted(screen, i);
        return start(i, screen);
    }

    /** Taps the view and checks the web page it opens. */
    protected static AgentWebActivity opensWebPage(View view, String title, String url) {
        AgentWebActivity page = open(view, AgentWebActivity.class);
        assertEquals(title, page.getTitle().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.agent_web)).getLastLoadedUrl());
        return page;
    }

    /** The HTML last given to the web view. */
    protected static String html(Activity screen, int id) {
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    protected static String asset(String name) {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static void submitShows(View submit, String toast) {
        submit.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    protected static void assertPrices(Activity screen, String p92, String p95, String p98) {
        assertEquals(p92, text(screen, R.id.oneprice));
        assertEquals(p95, text(screen, R.id.twoprice));
        assertEquals(p98, text(screen, R.id.threeprice));
    }

    /** Taps the cell with the given text in the latest bottom-sheet grid (R.id.list), which then closes. */
    protected static void pick(String name) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup list = sheet.findViewById(R.id.list);
        idleFor(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if (name.equals(text(cell, R.id.name))) {
                cell.performClick();
                assertFalse(sheet.isShowing());
                return;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    protected static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps 导航 on the row, confirms, and picks the map app in the chooser. */
    protected static void navigate(View row, int app) {
        row.findViewById(R.id.dh).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否从当前位置导航到此加油站？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(app).performClick();
        assertFalse(chooser.isShowing());
        idleFor(0);
    }

    /** Confirms the call dialog and returns the number dialled. */
    protected static String call(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        return dial.getDataString();
    }

    /** Drags the layout by dy px from near its top (dy > 0, pull to refresh) or its bottom (dy < 0, load more). */
    protected static void drag(View layout, float dy) {
        float x = layout.getWidth() / 2f, y = dy > 0 ? 10 : layout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    protected static void pullToRefresh(Activity screen) {
        pullToRefresh(screen.findViewById(R.id.refreshLayout));
    }

    /** The refresh layout's header has closed: its content is back in place. */
    protected static void assertClosed(View layout) {
        assertEquals(0f, ((ViewGroup) layout).getChildAt(0).getTranslationY(), 0f);
    }

    /** With no network, a pull to refresh says so, and the header closes again (not by a close still pending). */
    protected static void pullOffline(View layout) {
        idleFor(2000);
        offline();
        pullToRefresh(layout);
        idleFor(2000);
        assertEquals("网络无链接,请稍后在试", ShadowToast.getTextOfLatestToast());
        assertClosed(layout);
    }

    /** A finger pulling the refresh layout down well past its header, then letting go. */
    protected static void pullToRefresh(View layout) {
        drag(layout, 400 * layout.getResources().getDisplayMetrics().density);
    }
}

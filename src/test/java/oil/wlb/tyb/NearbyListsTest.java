package oil.wlb.tyb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oil.library.storge.LattePreference;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.home.FaxianFragment;
import oil.wlb.tyb.activity.oilzhan.JrbxListActivity;
import oil.wlb.tyb.activity.oilzhan.OilZhanListActivity;
import oil.wlb.tyb.activity.oilzhan.XicheListActivity;
import oil.wlb.tyb.fragment.FragmentDiscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class NearbyListsTest extends AppTest {

    /** The 发现 page of the 发现 tab, as the user opens it. */
    static View faxianPage() {
        LattePreference.addCustomAppProfile("ShowPolicy", "1");
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> Hawk.contains("city"));
        main.findViewById(R.id.tab_discover).performClick();
        idleFor(10);
        withText(main.findViewById(R.id.rl_main), "发现").performClick();
        idleFor(10);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof FragmentDiscover)) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof FaxianFragment && page.isVisible()) return page.getView();
            }
        }
        throw new AssertionError("no 发现 page");
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the caller's view and starts the screen it asks for. */
    static <T extends android.app.Activity> T open(View caller, Class<T> screen) {
        caller.performClick();
        idleFor(0);
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(intent, screen);
    }

    /** The row at the position, laid out on screen. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView loaded(android.app.Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps 导航 on the row, confirms, and picks the map app in the chooser. */
    private static void navigate(View row, int app) {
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

    /** Drags the layout by dy px from near its top (dy > 0, pull to refresh) or its bottom (dy < 0, load more). */
    static void drag(View layout, float dy) {
        float x = layout.getWidth() / 2f, y = dy > 0 ? 10 : layout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static void pullToRefresh(android.app.Activity screen) {
        pullToRefresh(screen.findViewById(R.id.refreshLayout));
    }

    static void pullToRefresh(View layout) {
        drag(layout, 400 * layout.getResources().getDisplayMetrics().density);
    }

    @Test
    public void stationsNearTheStoredPlaceOpenAMapNavigation() {
        LattePreference.addCustomAppProfile("ShowPolicy", "1");
        MainActivity main = start(MainActivity.class);
        OilZhanListActivity stations = open(main.findViewById(R.id.seeMore), OilZhanListActivity.class);
        assertEquals("附近加油站", stations.getTitle().toString());
        RecyclerView list = loaded(stations, R.id.fragment_home_list3);
        assertEquals(11, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("中国石化望京加油站", text(first, R.id.title));
        assertEquals("≥0.721km", text(first, R.id.dis));
        assertEquals("北京市北京市朝阳区望京街与阜通东大街交叉口", text(first, R.id.address));
        assertEquals("≥9.254km", text(row(list, 10), R.id.dis));

        first = row(list, 0);
        navigate(first, R.id.gaodei_map);
        assertEquals("检测到当前手机未安装高德地图客户端，请前往应用商店下载最新版", ShadowToast.getTextOfLatestToast());
        install("com.autonavi.minimap");
        navigate(first, R.id.gaodei_map);
        Intent amap = nextStarted();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        Uri route = amap.getData();
        assertEquals("39.996612", route.getQueryParameter("dlat"));
        assertEquals("116.480211", route.getQueryParameter("dlon"));
        assertEquals("中国石化望京加油站", route.getQueryParameter("dname"));
    }

    @Test
    public void carWashesOpenBaiduNavigation() {
        XicheListActivity washes = open(faxianPage().findViewById(R.id.xiche), XicheListActivity.class);
        assertEquals("优质洗车", washes.getTitle().toString());
        RecyclerView list = loaded(washes, R.id.fragment_home_list3);
        assertEquals(5, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("望京精致洗车", text(first, R.id.title));
        assertEquals("≥0.583km", text(first, R.id.dis));

        navigate(first, R.id.baidu_map);
        assertEquals("检测到当前手机未安装百度地图客户端，请前往应用商店下载最新版", ShadowToast.getTextOfLatestToast());
        install("com.baidu.BaiduMap");
        navigate(first, R.id.baidu_map);
        Intent baidu = nextStarted();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertEquals("name:望京精致洗车|latlng:39.988518,116.47669", baidu.getData().getQueryParameter("destination"));
    }

    @Test
    public void repairPlacesShowNoneFarAwayThenListAfterRefresh() {
        View faxian = faxianPage();
        String lat = Hawk.get("lat"), lng = Hawk.get("lng");
        Hawk.put("lat", "30.274");
        Hawk.put("lng", "120.155");
        JrbxListActivity repairs = open(faxian.findViewById(R.id.nianjian), JrbxListActivity.class);
        assertEquals("维修服务", repairs.getTitle().toString());
        TextView none = repairs.findViewById(R.id.toast);
        waitUntil(none::isShown);
        assertEquals("附近5公里内，暂无维修点", none.getText().toString());

        Hawk.put("lat", lat);
        Hawk.put("lng", lng);
        pullToRefresh(repairs);
        RecyclerView list = loaded(repairs, R.id.fragment_home_list3);
        assertFalse(none.isShown());
        View first = row(list, 0);
        assertEquals("望京汽车维修中心", text(first, R.id.title));
        install("com.autonavi.minimap");
        navigate(first, R.id.gaodei_map);
        Uri route = nextStarted().getData();
        assertEquals("39.991216", route.getQueryParameter("dlat"));
        assertEquals("116.482559", route.getQueryParameter("dlon"));
    }
}

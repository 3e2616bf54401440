/*
 * Tests three lists of nearby places (gas stations, car washes and repair shops), each loaded
 * around the position in Hawk storage and showing distances. Navigation is handed to a map app. It
 * first shows an install hint when the app is absent and, once the app's package is installed,
 * starts an intent to that package carrying the destination. Each test ends with an offline pull
 * on the list's refresh layout.
 */
package oil.wlb.tyb;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.oilzhan.JrbxListActivity;
import oil.wlb.tyb.activity.oilzhan.OilZhanListActivity;
import oil.wlb.tyb.activity.oilzhan.XicheListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class NearbyListsTest extends AppTest {

    @Test
    public void stationsNearTheStoredPlaceOpenAMapNavigation() {
        OilZhanListActivity stations = open(startMain().findViewById(R.id.seeMore), OilZhanListActivity.class);
        assertEquals("附近加油站", stations.getTitle().toString());
        RecyclerView list = loaded(stations, R.id.fragment_home_list3);
        // Eleven stations are expected: the first row is 0.721 km away and the last, row 10, is
        // 9.254 km away.
        assertEquals(11, rows(list));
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
        // AMap routes take the destination as the dlat, dlon and dname query parameters.
        assertEquals("39.996612", route.getQueryParameter("dlat"));
        assertEquals("116.480211", route.getQueryParameter("dlon"));
        assertEquals("中国石化望京加油站", route.getQueryParameter("dname"));
        pullOffline(stations.findViewById(R.id.refreshLayout));
    }

    @Test
    public void carWashesOpenBaiduNavigation() {
        XicheListActivity washes = open(faxianPage().findViewById(R.id.xiche), XicheListActivity.class);
        assertEquals("优质洗车", washes.getTitle().toString());
        RecyclerView list = loaded(washes, R.id.fragment_home_list3);
        assertEquals(5, rows(list));
        View first = row(list, 0);
        assertEquals("望京精致洗车", text(first, R.id.title));
        assertEquals("≥0.583km", text(first, R.id.dis));

        navigate(first, R.id.baidu_map);
        assertEquals("检测到当前手机未安装百度地图客户端，请前往应用商店下载最新版", ShadowToast.getTextOfLatestToast());
        install("com.baidu.BaiduMap");
        navigate(first, R.id.baidu_map);
        Intent baidu = nextStarted();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // Baidu routes put the name and coordinates into a single destination parameter:
        // name:<title>|latlng:<lat>,<lng>.
        assertEquals("name:望京精致洗车|latlng:39.988518,116.47669", baidu.getData().getQueryParameter("destination"));
        pullOffline(washes.findViewById(R.id.refreshLayout));
    }

    @Test
    public void repairPlacesShowNoneFarAwayThenListAfterRefresh() {
        View faxian = faxianPage();
        // The stored position is kept so it can be restored after the far-away check.
        String lat = Hawk.get("lat"), lng = Hawk.get("lng");
        // A position with no repair place close enough shows the empty-list message instead of
        // rows.
        Hawk.put("lat", "30.274");
        Hawk.put("lng", "120.155");
        JrbxListActivity repairs = open(faxian.findViewById(R.id.nianjian), JrbxListActivity.class);
        assertEquals("维修服务", repairs.getTitle().toString());
        TextView none = repairs.findViewById(R.id.toast);
        waitUntil(none::isShown);
        assertEquals("附近5公里内，暂无维修点", text(none));

        Hawk.put("lat", lat);
        Hawk.put("lng", lng);
        // Refreshing with the restored position loads the list and hides the message.
        pullToRefresh(repairs);
        RecyclerView list = loaded(repairs, R.id.fragment_home_list3);
        assertFalse(none.isShown());
        View first = row(list, 0);
        assertEquals("望京汽车维修中心", text(first, R.id.title));
        // The install must come before the tap, or the hint toast would show instead of the route.
        install("com.autonavi.minimap");
        navigate(first, R.id.gaodei_map);
        Uri route = nextStarted().getData();
        assertEquals("39.991216", route.getQueryParameter("dlat"));
        assertEquals("116.482559", route.getQueryParameter("dlon"));
        pullOffline(repairs.findViewById(R.id.refreshLayout));
    }
}

/*
 * Tests the home screen of the main activity: fuel prices chosen by province, the nearest station
 * row with its web page and navigation chooser, the first recommended product, and the gallery
 * articles. The navigation test installs the two map apps one at a time. Before each install it
 * checks for a missing-app toast and no started intent, and after the install it checks the
 * intent's package and destination coordinates.
 */
package oil.wlb.tyb;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import oil.wlb.tyb.activity.chep.ProductInfoActivity;
import oil.wlb.tyb.activity.web.AgentWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsBeijingFuelPricesBeforeAnyFix() {
        // Without a province put in by the test, this first price set is expected.
        assertPrices(startMain(), "7.72/L", "8.22/L", "9.72/L");
    }

    @Test
    public void provinceNameWithSuffixPicksItsPrices() {
        // Province names with the 省 suffix must still map to their own prices, for example 广东省
        // gives 7.73, 8.37 and 10.35.
        Hawk.put("province", "广东省");
        assertPrices(startMain(), "7.73/L", "8.37/L", "10.35/L");
        Hawk.put("province", "海南省");
        assertPrices(startMain(), "8.85/L", "9.39/L", "7.10/L");
    }

    @Test
    public void nearbyStationOpensPageAndNavigationChooser() {
        // loaded waits for the station list before the first row is read.
        View row = row(loaded(startMain(), R.id.fragment_home_list1), 0);
        assertEquals("中国石化望京加油站", text(row, R.id.fg_home_items_name));
        assertEquals("北京市北京市朝阳区望京街与阜通东大街交叉口", text(row, R.id.fg_home_items_addr));
        Intent page = tap(row.findViewById(R.id.items_layout));
        assertStarted(AgentWebActivity.class, page);
        // The station page url carries the station's poiid. The station name becomes the title of
        // the web activity.
        assertEquals("https://uri.amap.com/poidetail?poiid=B0FFPOI001&src=mypage&callnative=1", page.getStringExtra("url"));
        assertEquals("中国石化望京加油站", start(page, AgentWebActivity.class).getTitle().toString());
    }

    @Test
    public void navigationChooserWithAndWithoutMapApps() {
        View row = row(loaded(startMain(), R.id.fragment_home_list1), 0);
        // With no map app installed, the button only shows a toast. Installing the first app does
        // not enable the second button.
        navigate(row, R.id.gaodei_map);
        assertEquals("检测到当前手机未安装高德地图客户端，请前往应用商店下载最新版", ShadowToast.getTextOfLatestToast());
        install("com.autonavi.minimap");
        navigate(row, R.id.baidu_map);
        assertEquals("检测到当前手机未安装百度地图客户端，请前往应用商店下载最新版", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts may have started an intent.
        assertNull(nextStarted());

        navigate(row, R.id.gaodei_map);
        Intent amap = nextStarted();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // Each map intent targets that app's package and puts the station's latitude and longitude
        // into its data, in a different form for each app.
        assertTrue(amap.getDataString(), amap.getDataString().contains("dlat=39.996612&dlon=116.480211"));
        install("com.baidu.BaiduMap");
        navigate(row, R.id.baidu_map);
        Intent baidu = nextStarted();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertTrue(baidu.getDataString(), baidu.getDataString().contains("latlng:39.996612,116.480211"));
    }

    @Test
    public void recommendedProductOpensProductPage() {
        View row = row(loaded(startMain(), R.id.fragment_home_list2), 0);
        assertEquals("车载摆件 中控台 招财猫", text(row, R.id.fg_home_items_name));
        assertEquals("¥ 28.00", text(row, R.id.fg_home_items_price));
        Intent intent = tap(row.findViewById(R.id.items_layout));
        assertStarted(ProductInfoActivity.class, intent);
        assertEquals("620000000124", intent.getStringExtra("tao_id"));
        // A product opened from home passes an empty type extra.
        assertEquals("", intent.getStringExtra("type"));
        TextView name = start(intent, ProductInfoActivity.class).findViewById(R.id.name);
        // The product page fills its name later, so the test waits for it.
        waitUntil(() -> name.getText().toString().equals("车载摆件 中控台 招财猫"));
    }

    @Test
    public void galleryOpensTwoArticles() {
        ViewPager vp = startMain().findViewById(R.id.vp);
        Map<String, String> opened = new HashMap<>();
        for (int i = 0; i < vp.getChildCount(); i++) {
            // Every page is clicked and every intent it started is drained, so a page that starts
            // several intents is also recorded.
            vp.getChildAt(i).performClick();
            for (Intent it; (it = nextStarted()) != null; ) {
                assertStarted(AgentWebActivity.class, it);
                opened.put(it.getStringExtra("url"), it.getStringExtra("title"));
            }
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("https://auto.china.com/qx/5222.html", "95号汽油和92号汽油有什么区别？");
        expected.put("https://xw.qq.com/cmsid/20201019A0H70D00?f=newdc", "加油站地下到底什么样？");
        // The map must hold exactly two distinct articles, each url paired with its title.
        assertEquals(expected, opened);
    }
}

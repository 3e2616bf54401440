/*
 * Tests the map tab, which searches for stations around the position in Hawk storage and shows
 * them twice: as cards in a ViewPager and as markers on the map. Moving the pager turns and
 * centres the matching marker, and tapping a marker moves the pager and asks whether to navigate.
 * A second test checks that a failed search leaves both the cards and the markers empty.
 */
package oil.wlb.tyb;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.fragment.OilMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTabTest extends AppTest {

    /**
     * Only pages the pager currently holds as children are searched; a title not found there fails
     * the test.
     */
    private static View page(ViewPager vp, String title) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            View p = vp.getChildAt(i);
            if (title.equals(text(p, R.id.title))) return p;
        }
        throw new AssertionError("no card " + title);
    }

    private static List<ImageView> stationMarkers(MapView map) {
        List<ImageView> out = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            View v = map.getChildAt(i);
            // Only views tagged with a Marker that has a snippet are counted, so markers without a
            // snippet are left out of the list.
            if (v.getTag() instanceof Marker && ((Marker) v.getTag()).getSnippet() != null) out.add((ImageView) v);
        }
        return out;
    }

    private static void assertIcon(int res, ImageView marker) {
        Bitmap shown = ((BitmapDrawable) marker.getDrawable()).getBitmap();
        // sameAs compares size and pixels, so the marker must show exactly the decoded drawable.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(marker.getResources(), res)));
    }

    /** The station's marker alone has turned, and the map centres on it. */
    private static void assertFollowed(MapView map, List<ImageView> markers, int station) {
        for (int i = 0; i < markers.size(); i++) {
            // Exactly one marker may be turned. Each rotation is then reset to 0, so the next call
            // sees only the newest turn.
            assertEquals("marker " + i, i == station, markers.get(i).getRotation() != 0);
            markers.get(i).setRotation(0);
        }
        View m = markers.get(station);
        // The marker must be centred within one pixel: a 1080-wide map needs the marker's midpoint
        // at 540, for example left 500 with width 80.
        assertEquals(map.getWidth() / 2, m.getLeft() + m.getWidth() / 2, 1);
    }

    @Test
    public void stationsAroundTheStoredLocation() {
        startMain();
        // The position is written only after start-up has stored a city, and before the map tab is
        // opened.
        waitUntil(() -> Hawk.contains("city"));
        Hawk.put("lat", "40.012800");
        Hawk.put("lng", "116.436778");
        OilMapFragment tab = tab(R.id.tab_map, OilMapFragment.class);
        ViewPager vp = view(tab, R.id.vp);
        MapView map = view(tab, R.id.map);
        waitUntil(() -> vp.getAdapter() != null);
        assertEquals(10, vp.getAdapter().getCount());
        View card = page(vp, "中国石油广顺北大街加油站");
        // Distances are shown with a ≥ sign and in kilometres to three decimals.
        assertEquals("≥2.459km", text(card, R.id.dis));
        assertEquals("北京市北京市朝阳区广顺北大街33号", text(card, R.id.address));

        List<ImageView> markers = stationMarkers(map);
        assertEquals(10, markers.size());
        assertIcon(R.drawable.zsy, markers.get(0));
        assertIcon(R.drawable.zsh, markers.get(2));
        assertIcon(R.drawable.qiaopai, markers.get(4));
        assertIcon(R.drawable.jyz, markers.get(8));

        // The pager is moved first: selecting card 6 must turn and centre marker 6.
        vp.setCurrentItem(6);
        idleFor(100);
        assertFollowed(map, markers, 6);

        // Then the other direction: tapping a marker selects card 3 and opens the navigation
        // question.
        markers.get(3).performClick();
        idleFor(100);
        assertEquals(3, vp.getCurrentItem());
        assertFollowed(map, markers, 3);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否从当前位置导航到此加油站？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // Choosing the AMap option while its app is absent only shows the install hint toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.gaodei_map).performClick();
        assertEquals("检测到当前手机未安装高德地图客户端，请前往应用商店下载最新版", ShadowToast.getTextOfLatestToast());

        // The card's image opens a web page whose url extra is the station's POI detail page; that
        // screen takes the station name as its title.
        Intent station = tap(card.findViewById(R.id.fg_home_items_img));
        assertEquals("https://uri.amap.com/poidetail?poiid=B0FFPOI002&src=mypage&callnative=1", station.getStringExtra("url"));
        assertEquals("中国石油广顺北大街加油站", start(station, AgentWebActivity.class).getTitle());
    }

    @Test
    public void failedSearchLeavesTheMapEmpty() {
        startMain();
        apiDown();
        OilMapFragment tab = tab(R.id.tab_map, OilMapFragment.class);
        // Waits until no thread with this name is alive, then idles once more before checking that
        // no cards or markers were added.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("amap-poisearch")));
        idleFor(0);
        assertNull(((ViewPager) view(tab, R.id.vp)).getAdapter());
        assertTrue(stationMarkers(view(tab, R.id.map)).isEmpty());
    }
}

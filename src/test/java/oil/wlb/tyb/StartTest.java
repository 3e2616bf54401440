/*
 * Robolectric tests of the launch screen. They cover the six bottom tabs, each switching the title
 * and the visible fragment, and the privacy consent dialog. Agreeing stores "ShowPolicy" as "1"
 * and stops the dialog from showing again; declining finishes every open screen. The location
 * tests simulate a GPS fix before the main screen starts. With a shadow geocoder that always
 * answers Shenzhen, the city, province and coordinates end up in Hawk; without a fix, or with a
 * fix that is not resolved, Beijing values overwrite whatever was stored.
 */
package oil.wlb.tyb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oil.library.storge.LattePreference;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oil.wlb.tyb.activity.shop.ShopFragment;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.fragment.FragmentCar;
import oil.wlb.tyb.fragment.FragmentDiscover;
import oil.wlb.tyb.fragment.FragmentHome;
import oil.wlb.tyb.fragment.FragmentMe;
import oil.wlb.tyb.fragment.OilMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsSixTabsAndAsksForConsent() {
        MainActivity main = start(MainActivity.class);
        int[] tabs = {R.id.tab_home, R.id.tab_map, R.id.tab_car, R.id.tab_shop, R.id.tab_discover, R.id.tab_me};
        String[] names = {"首页", "地图", "爱车", "商城", "发现", "我的"};
        Class<?>[] pages = {FragmentHome.class, OilMapFragment.class, FragmentCar.class, ShopFragment.class,
                FragmentDiscover.class, FragmentMe.class};
        // The city label is shown at launch, before any tab is tapped.
        assertTrue(main.findViewById(R.id.shouye).isShown());
        TextView content = privacyDialog().findViewById(R.id.content);
        assertTrue(content.getText().toString().contains("《用户协议》和《隐私政策》"));
        // Walking from the last tab backwards ends on the home tab, so returning to it after the
        // others is also checked.
        for (int i = tabs.length - 1; i >= 0; i--) {
            RadioButton tab = main.findViewById(tabs[i]);
            assertEquals(names[i], tab.getText().toString());
            tab.performClick();
            // The short idle lets the fragment switch take effect before the visible fragment is
            // read.
            idleFor(10);
            assertEquals(names[i], main.getTitle().toString());
            Class<?> shown = null;
            // If several fragments were visible, the last one found would win and the check would
            // fail against the expected page.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) shown = f.getClass();
            }
            assertEquals(pages[i], shown);
        }
    }

    @Test
    public void privacyConsentAgreeStoresItDeclineClosesEveryScreen() {
        start(MainActivity.class);
        Dialog dialog = privacyDialog();
        // Agreeing closes the dialog and stores "1", and a fresh main screen then shows no dialog.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", LattePreference.getCustomAppProfile("ShowPolicy"));
        start(MainActivity.class);
        assertNull(privacyDialog());

        // Clearing the stored answer makes the dialog appear again.
        LattePreference.addCustomAppProfile("ShowPolicy", "");
        MainActivity main = start(MainActivity.class);
        dialog = privacyDialog();
        TextView content = dialog.findViewById(R.id.content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        // The first clickable span in the dialog text is the user agreement link; tapping it
        // starts AgentWebActivity on the bundled asset page.
        Intent agreement = nextStarted();
        assertEquals(AgentWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement.html", agreement.getStringExtra("url"));
        AgentWebActivity page = start(agreement, AgentWebActivity.class);
        assertEquals("用户协议", page.getTitle().toString());
        // Declining, even while the agreement page is open on top, finishes both that page and the
        // main screen and leaves the stored answer empty.
        dialog.findViewById(R.id.dialog_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        assertTrue(page.isFinishing());
        assertEquals("", LattePreference.getCustomAppProfile("ShowPolicy"));
    }

    /**
     * The Shenzhen geocoder shadow replaces Geocoder only for this test.
     */
    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void oneFixStoresCityProvinceAndCoordinates() {
        // The fix is simulated before the app starts, so it is already there when the screen asks
        // for a location.
        fix(22.543099, 114.057868);
        TextView label = startMain().findViewById(R.id.shouye);
        waitUntil(() -> Hawk.contains("city"));
        // The geocoder's locality "深圳市" is shown and stored as "深圳", without the trailing 市.
        assertEquals("深圳", label.getText().toString());
        assertEquals("深圳", Hawk.get("city"));
        assertEquals("广东省", Hawk.get("province"));
        // Coordinates are stored as strings carrying the fix's six decimals.
        assertEquals("22.543099", Hawk.get("lat"));
        assertEquals("114.057868", Hawk.get("lng"));
    }

    @Test
    public void locationFallsBackToBeijing() {
        // Round 0 has no fix, and round 1 has a fix at 30, 120 that only the default geocoder
        // sees. The Shenzhen values are written again each round, so the wait proves they were
        // overwritten with Beijing's.
        for (int round = 0; round < 2; round++) {
            Hawk.put("city", "深圳");
            Hawk.put("province", "广东省");
            Hawk.put("lat", "22.5");
            Hawk.put("lng", "114.0");
            if (round == 1) fix(30.0, 120.0);
            startMain();
            waitUntil(() -> "北京".equals(Hawk.get("city")));
            assertEquals("北京", Hawk.get("province"));
            assertEquals("39.993015", Hawk.get("lat"));
            assertEquals("116.473168", Hawk.get("lng"));
        }
    }

    /**
     * Builds a GPS location stamped with the current time and hands it to Robolectric's location
     * manager shadow.
     */
    private static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
    }

    /**
     * Ignores the coordinates and the max count, and always answers one Shenzhen address in
     * Guangdong.
     */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address place = new Address(Locale.CHINA);
            place.setLocality("深圳市");
            place.setAdminArea("广东省");
            return Collections.singletonList(place);
        }
    }

    /**
     * Returns the first dialog that is showing and has a positive button, or null when none is
     * showing.
     */
    private static Dialog privacyDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_positive) != null) return d;
        }
        return null;
    }
}

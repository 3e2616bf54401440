/*
 * Builds a route URI for one of two map apps and starts that app on it through an explicit
 * package. The install checks use Latte's application context, so they need no activity. start
 * itself does not check, so launching an app that is absent throws ActivityNotFoundException;
 * callers can ask isGdMapInstalled or isBaiduMapInstalled first.
 */
package oil.wlb.tyb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.oil.library.base.Latte;

/** Route planning in the AMap or Baidu Map app. A start of (0, 0) means the current position. */
public class MapUtils {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    private static boolean isInstalled(String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false; flags 0 asks for no extra details.
            Latte.getApplicationContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Coordinates are GCJ-02 (AMap's own). */
    public static void openGaoDeNavi(Context context, double slat, double slng, String sname,
                                     double dlat, double dlng, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(Uri.encode(context.getApplicationInfo().packageName));
        // The start is skipped only when both values are zero: (0, 12.5) still sends
        // slat=0&slon=12.5.
        if (slat != 0 || slng != 0) {
            uri.append("&slat=").append(slat).append("&slon=").append(slng)
                    .append("&sname=").append(Uri.encode(sname));
        }
        // Doubles are appended with Java's default formatting, so 39.9 becomes "39.9"; names go
        // through Uri.encode so spaces or '&' cannot split the query.
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlng)
                .append("&dname=").append(Uri.encode(dname)).append("&dev=0&t=0");
        start(context, uri.toString(), GAODE_PACKAGE);
    }

    public static void openBaiDuNavi(Context context, double slat, double slng, String sname,
                                     double dlat, double dlng, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        // With a start, this writes, for example, "origin=name:A%20B|latlng:31.2,121.5&" for sname
        // "A B" at (31.2, 121.5); the trailing '&' lets destination follow. Without a start, the
        // query begins at destination=.
        if (slat != 0 || slng != 0) {
            uri.append("origin=name:").append(Uri.encode(sname)).append("|latlng:")
                    .append(slat).append(',').append(slng).append('&');
        }
        // Declares the points as gcj02, the same system openGaoDeNavi takes, so a caller can pass
        // one coordinate pair to either opener.
        uri.append("destination=name:").append(Uri.encode(dname)).append("|latlng:")
                .append(dlat).append(',').append(dlng)
                .append("&coord_type=gcj02&mode=driving&src=")
                .append(Uri.encode(context.getApplicationInfo().packageName));
        start(context, uri.toString(), BAIDU_PACKAGE);
    }

    private static void start(Context context, String uri, String pkg) {
        // setPackage sends the intent to that app only, so no other app handling the scheme can
        // take it and no chooser appears.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

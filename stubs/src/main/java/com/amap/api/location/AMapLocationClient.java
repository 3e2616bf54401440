// Stand-in for AMap Location SDK's AMapLocationClient: the fix comes from Android's LocationManager (newest last known
// location over all providers), city and province from Android's Geocoder; reported to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile AMapLocationListener listener;
    private volatile boolean running;

    /** Privacy consent: nothing is collected beyond what this stand-in reports, so there is nothing to gate. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) throw new Exception("context is null");
        this.context = context.getApplicationContext();
        geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Looks up one fix off the main thread and reports it unless stopped meanwhile. */
    public void startLocation() {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation result = locate();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        AMapLocationListener l = listener;
                        if (running && l != null) {
                            running = false;
                            l.onLocationChanged(result);
                        }
                    }
                });
            }
        }, "amap-location").start();
    }

    public void stopLocation() {
        running = false;
    }

    public void onDestroy() {
        running = false;
        listener = null;
    }

    private AMapLocation locate() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限", "", "", 0, 0);
        }
        if (best == null) return new AMapLocation(13, "定位失败，无可用的位置信息", "", "", 0, 0);
        String city = "", province = "";
        try {
            List<Address> found = geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                if (a.getLocality() != null) city = a.getLocality();
                if (a.getAdminArea() != null) province = a.getAdminArea();
            }
        } catch (IOException e) {
            // no geocoder service: the fix stands without a city
        }
        return new AMapLocation(0, "success", city, province, best.getLatitude(), best.getLongitude());
    }
}

// Stand-in for AMap 3D map SDK's AMap: camera, markers (ImageViews in the MapView, placed by a Web Mercator projection
// around the camera target) and a my-location marker at Android's last known location.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(39.90923, 116.397428); // the SDK's default centre
    private float zoom = 10;
    private MyLocationStyle style = new MyLocationStyle();
    private Marker myLocation;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
    }

    /** On: a marker at the newest last known location (else at the target), and the camera moves there. */
    public void setMyLocationEnabled(boolean enabled) {
        removeMyLocation();
        if (!enabled) return;
        Location fix = lastKnownLocation();
        if (fix != null) target = new LatLng(fix.getLatitude(), fix.getLongitude());
        myLocation = add(new MarkerOptions().icon(style.getMyLocationIcon()).position(target)
                .anchor(style.getAnchorU(), style.getAnchorV()));
        if (!style.isMyLocationShowing()) viewOf(myLocation).setVisibility(View.INVISIBLE);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        view.requestLayout();
    }

    /** Moves at once: the stand-in has nothing to animate between. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = add(options);
        markers.add(marker);
        viewOf(marker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's result is ignored here; in the SDK, returning false lets the
                // default handling, such as showing the info window, follow.
                if (marker.isClickable() && markerClickListener != null) markerClickListener.onMarkerClick(marker);
            }
        });
        return marker;
    }

    /** The my-location marker first while it is on, then the markers in the order added. */
    public List<Marker> getMapScreenMarkers() {
        // Unlike the SDK, which returns only the markers inside the visible area, this lists every
        // marker whether or not it falls on screen.
        List<Marker> all = new ArrayList<>();
        if (myLocation != null) all.add(myLocation);
        all.addAll(markers);
        return all;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void clear() {
        for (Marker m : markers) view.removeView(viewOf(m));
        markers.clear();
        removeMyLocation();
    }

    /** Called from MapView.onLayout: puts each marker's anchor point at its projected position. */
    void placeMarkers(int width, int height) {
        double[] centre = project(target);
        for (Marker m : getMapScreenMarkers()) {
            View v = viewOf(m);
            double[] p = project(m.getPosition());
            int x = (int) Math.round(p[0] - centre[0] + width / 2.0 - v.getMeasuredWidth() * m.getOptions().getAnchorU());
            int y = (int) Math.round(p[1] - centre[1] + height / 2.0 - v.getMeasuredHeight() * m.getOptions().getAnchorV());
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    /** World pixel coordinates at the current zoom (256-pixel tiles). */
    private double[] project(LatLng p) {
        double size = 256 * Math.pow(2, zoom), sin = Math.sin(Math.toRadians(p.latitude));
        return new double[]{(p.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private Marker add(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        BitmapDescriptor d = options.getIcon();
        // Without an icon the ImageView stays empty, whereas the SDK draws its default marker pin.
        if (d != null) icon.setImageBitmap(d.getBitmap());
        Marker marker = new Marker(options, icon);
        icon.setTag(marker);
        view.addView(icon, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    private View viewOf(Marker marker) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).getTag() == marker) return view.getChildAt(i);
        }
        return null;
    }

    private void removeMyLocation() {
        if (myLocation != null) view.removeView(viewOf(myLocation));
        myLocation = null;
    }

    private Location lastKnownLocation() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}

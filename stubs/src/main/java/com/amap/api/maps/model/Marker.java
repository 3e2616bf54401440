// Stand-in for AMap 3D map SDK's Marker: shown by the map as its icon's view.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final MarkerOptions options;
    private final View view;
    private boolean clickable = true;
    private Animation animation;

    /** Made by AMap.addMarker with the view it puts in the MapView. */
    public Marker(MarkerOptions options, View view) {
        this.options = options;
        this.view = view;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public int getPeriod() {
        return options.getPeriod();
    }

    /** Animations play on the view only; the marker's own angle stays. */
    public float getRotateAngle() {
        return 0f;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (animation == null) return false;
        animation.animatorFor(view).start();
        return true;
    }
}

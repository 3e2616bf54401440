// Stand-in for AMap 3D map SDK's marker Animation: played as an Android animator on the marker's view.
package com.amap.api.maps.model.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class Animation {
    long duration = 500;
    Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Stand-in glue: the animator that plays this on a marker's view (used by Marker.startAnimation). */
    public abstract Animator animatorFor(View view);
}

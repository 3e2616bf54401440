// Stand-in for AMap 3D map SDK's marker RotateAnimation: turns the marker's view in the screen plane.
package com.amap.api.maps.model.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class RotateAnimation extends Animation {
    private final float from, to;

    /** The pivot arguments name the 3D axis; a flat view turns about its centre. */
    public RotateAnimation(float fromDegree, float toDegree, float pivotX, float pivotY, float pivotZ) {
        from = fromDegree;
        to = toDegree;
    }

    @Override
    public Animator animatorFor(View view) {
        ObjectAnimator a = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
        a.setDuration(duration);
        if (interpolator != null) a.setInterpolator(interpolator);
        return a;
    }
}

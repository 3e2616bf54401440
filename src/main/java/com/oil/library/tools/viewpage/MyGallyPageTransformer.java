package com.oil.library.tools.viewpage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Gallery look: the centred page at full size, the side pages scaled down. */
public class MyGallyPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

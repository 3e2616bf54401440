// Stand-in for Banner 1.4's Banner: shows its images in turn every delay, with dots and (style 5) titles; a tap tells the listener the page.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks one view per image and shows only the current one, advancing on a timer every delay while
 * attached; unlike Banner 1.4, which pages through a ViewPager, this stub has no swiping and no
 * page transition, so pages change only on the timer.
 */
public class Banner extends FrameLayout {
    private final FrameLayout pages;
    private final LinearLayout bar, dots;
    private final TextView title;
    private ImageLoaderInterface loader;
    private List<?> images = new ArrayList<>();
    private List<String> titles;
    private int style = BannerConfig.CIRCLE_INDICATOR, delay = 2000, current;
    private boolean started;
    private OnBannerListener listener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % images.size());
            postDelayed(this, delay);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new FrameLayout(context);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        int pad = dp(6);
        bar.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dots = new LinearLayout(context);
        bar.addView(dots);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void setBannerStyle(int style) {
        this.style = style;
    }

    public void setImageLoader(ImageLoaderInterface loader) {
        this.loader = loader;
    }

    public void setImages(List<?> images) {
        this.images = images == null ? new ArrayList<>() : images;
    }

    public void setBannerTitles(List<String> titles) {
        this.titles = titles;
    }

    /** Milliseconds each image stays. */
    public void setDelayTime(int delay) {
        this.delay = delay;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        setClickable(true);
    }

    /** Builds the pages from the images and starts turning them. */
    @SuppressWarnings("unchecked")
    public void start() {
        removeCallbacks(next);
        pages.removeAllViews();
        dots.removeAllViews();
        for (Object path : images) {
            View v = loader.createImageView(getContext());
            loader.displayImage(getContext(), path, v);
            pages.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (images.size() > 1) {
                View dot = new View(getContext());
                GradientDrawable d = new GradientDrawable();
                d.setShape(GradientDrawable.OVAL);
                dot.setBackground(d);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
                lp.leftMargin = lp.rightMargin = dp(3);
                dots.addView(dot, lp);
            }
        }
        // Only style 5 with titles set gets the title bar; every other value draws plain dots, so
        // style 0, which hides the indicator in the library, still shows dots here.
        boolean titled = style == BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE && titles != null;
        title.setVisibility(titled ? VISIBLE : GONE);
        bar.setBackgroundColor(titled ? 0x44000000 : Color.TRANSPARENT);
        started = true;
        if (!images.isEmpty()) show(0);
        if (images.size() > 1) postDelayed(next, delay);
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == index ? Color.WHITE : 0x88FFFFFF);
        }
        title.setText(titles != null && index < titles.size() ? titles.get(index) : "");
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null && !images.isEmpty()) {
            listener.OnBannerClick(current);
            return true;
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (started && images.size() > 1) postDelayed(next, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

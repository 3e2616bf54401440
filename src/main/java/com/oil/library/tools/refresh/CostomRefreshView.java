/*
 * Header view driven by the refresh layout through IHeaderView. onPullingDown scales the image and
 * switches the prompt, startAnim shows the refreshing text, and reset restores full size and the
 * pull prompt. The constructor calls reset so the header starts in that state.
 */
package com.oil.library.tools.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/** Pull-to-refresh header: an image that grows with the pull and a line of state text. */
public class CostomRefreshView extends LinearLayout implements IHeaderView {
    private final ImageView mArrow;
    private final TextView mText;

    public CostomRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mArrow = new ImageView(context);
        mArrow.setAdjustViewBounds(true);
        // The image takes the header's full height and, with adjustViewBounds, the width its
        // aspect ratio gives. No image is shown until setArrowResource is called.
        addView(mArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mText = new TextView(context);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    public void setArrowResource(int resId) {
        mArrow.setImageResource(resId);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        // A fraction of 0.5 gives half size. At 1.3 the scale stays at 1 and the text switches to
        // the release prompt.
        float scale = Math.min(fraction, 1f);
        mArrow.setScaleX(scale);
        mArrow.setScaleY(scale);
        mText.setText(fraction >= 1f ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void startAnim() {
        mText.setText("正在刷新...");
    }

    @Override
    public void reset() {
        mArrow.setScaleX(1f);
        mArrow.setScaleY(1f);
        mText.setText("下拉刷新");
    }
}

// Stand-in for TwinklingRefreshLayout's IHeaderView: the header a TwinklingRefreshLayout shows above its content.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    /** The view placed at the top of the layout; its height follows the pull. */
    View getView();

    /** While pulling: fraction = pulled distance / header height (1 or more means release refreshes). */
    void onPullingDown(float fraction);

    /** Released past the header height: refreshing starts. */
    void startAnim();

    /** Refreshing finished (or pull cancelled): back to the idle look. */
    void reset();
}

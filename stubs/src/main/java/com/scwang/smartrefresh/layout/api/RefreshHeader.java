// Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the header shown above the content while pulling and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Background first, then text color. */
    void setPrimaryColors(int... colors);

    /** While pulling: fraction = pulled distance / header height (1 or more means release refreshes). */
    void onPulling(float fraction);

    void onRefreshing();

    /** Back to idle after a refresh or a cancelled pull. */
    void reset();
}

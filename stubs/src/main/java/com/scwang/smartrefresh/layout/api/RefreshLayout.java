// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: what the app calls on a refresh layout (SmartRefreshLayout implements it).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setRefreshHeader(RefreshHeader header);

    /** Height in dp. */
    void setHeaderHeight(float dp);

    /** true (the default): an upward drag once the content is at its end starts onLoadMore; false: it doesn't. */
    void setEnableAutoLoadMore(boolean enable);

    void setPrimaryColors(int... colors);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void finishRefresh();

    void finishLoadMore();
}

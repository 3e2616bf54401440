// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter: override onRefresh to hear a pull-down refresh.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}

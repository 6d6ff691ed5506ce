// Stand-in for the jwenfeng pull-to-refresh library (not served by any registry): what a PullToRefreshLayout calls back.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}

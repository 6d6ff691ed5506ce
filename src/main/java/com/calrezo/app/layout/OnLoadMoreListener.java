package com.calrezo.app.layout;

/**
 * Simple interface for load more
 */
public interface OnLoadMoreListener {
    /**
     * Takes no page or count, so the listener must track its own paging.
     */
    void onLoadMore();
}

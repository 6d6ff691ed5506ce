/*
 * Single-method callback type; an implementer receives onLoadMore, which takes no arguments and
 * returns nothing.
 */
package com.calrezo.app.layout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}

package com.calrezo.app.layout;

/**
 * This interface should be implemented by any view that needs a custom refreshing layout.
 * A trigger view, this view could be what ever view you want to be displayed over default content view.
 * You should suit it to have the best ux for your application.
 *
 */
public interface SwipeRefreshTrigger {

    /**
     * Called when swipe layout is fully refreshing
     */
    void onRefresh();
}

package com.calrezo.app.layout;

/**
 * Simple interface for refresh listener
 *
 */
public interface OnRefreshListener {
    /**
     * Carries no data; the listener must know what to reload.
     */
    void onRefresh();
}

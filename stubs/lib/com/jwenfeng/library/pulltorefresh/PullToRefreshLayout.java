// Stand-in for the jwenfeng pull-to-refresh library (not served by any registry): a layout around one scrolling child; pulled down at its top it calls refresh(), pulled up at its bottom loadMore().
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int touchSlop;
    // How far (in px) the child must be pulled for a refresh or a load.
    private final float threshold;
    private BaseRefreshListener refreshListener;
    private int state = IDLE;
    private float downY;
    private boolean dragging;
    private boolean pullDown;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            springBack();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            springBack();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != IDLE || refreshListener == null || getChildCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsPull(ev.getY() - downY);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != IDLE || refreshListener == null || getChildCount() == 0) {
            return false;
        }
        View child = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsPull(dy);
                }
                if (dragging) {
                    // The child follows the finger at half its speed, only in the pull's direction.
                    child.setTranslationY(pullDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = child.getTranslationY();
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold) {
                    state = REFRESHING;
                    child.animate().translationY(threshold).setDuration(200);
                    refreshListener.refresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled <= -threshold) {
                    state = LOADING;
                    child.animate().translationY(-threshold).setDuration(200);
                    refreshListener.loadMore();
                } else {
                    child.animate().translationY(0).setDuration(200);
                }
                break;
        }
        return true;
    }

    /**
     * A pull starts once the finger has moved past the touch slop towards an end the child can
     * no longer scroll to: down at its top, up at its bottom.
     */
    private boolean startsPull(float dy) {
        View child = getChildAt(0);
        if (dy > touchSlop && !child.canScrollVertically(-1)) {
            pullDown = true;
        } else if (dy < -touchSlop && !child.canScrollVertically(1)) {
            pullDown = false;
        } else {
            return false;
        }
        child.animate().cancel();
        return true;
    }

    private void springBack() {
        state = IDLE;
        if (getChildCount() > 0) {
            getChildAt(0).animate().translationY(0).setDuration(200);
        }
    }
}

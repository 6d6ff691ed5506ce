package com.calrezo.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * A LinearLayoutManager for lists placed inside a scroll view. There the list is measured
 * without a height limit, so every row is laid out, and the list leaves vertical drags to the
 * scroll view. A list given less height than its rows still scrolls itself.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Measured without a height limit (inside a scroll view) the list counts as having no height
     * yet, so every row is laid out and measured, as RecyclerView does before API 23; from API
     * 23 it would stop at the height the scroll view passes along as a hint.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically() && !showsAllRows();
    }

    private boolean showsAllRows() {
        if (getChildCount() < getItemCount()) {
            return false;
        }
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        return getDecoratedTop(first) >= getPaddingTop() && getDecoratedBottom(last) <= getHeight() - getPaddingBottom();
    }
}

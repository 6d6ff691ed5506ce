package com.calrezo.app.view;

import android.view.View;

/**
 * Row events of an ItemRemoveRecyclerView: a tap on a row, and a tap on the delete button that a
 * left swipe uncovers.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}

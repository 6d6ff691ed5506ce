package com.calrezo.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calrezo.app.R;

/**
 * A list whose rows slide left to uncover a delete button. A row is a horizontal layout whose
 * content fills the list width, followed by the button with id item_delete just past the right
 * edge; dragging a row left scrolls it to show the button. A tap on a closed row is an item
 * click, a tap on an uncovered button a delete click, and any other tap closes the open row.
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    private OnItemClickListener mListener;
    private int mTouchSlop;
    /**
     * The row under the finger, or the row left open after the last gesture.
     */
    private View mItem;
    private int mPosition;
    private int mDeleteWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mSwiping;

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View child = findChildViewUnder(x, y);
                // Touching another row first closes the one left open.
                if (mItem != null && mItem != child) {
                    mItem.scrollTo(0, 0);
                }
                mItem = child;
                mDeleteWidth = 0;
                if (child != null) {
                    mPosition = getChildAdapterPosition(child);
                    View delete = child.findViewById(R.id.item_delete);
                    if (delete != null) {
                        mDeleteWidth = delete.getWidth();
                    }
                }
                mDownX = mLastX = x;
                mDownY = y;
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mItem != null && mDeleteWidth > 0) {
                    float dx = Math.abs(x - mDownX);
                    if (!mSwiping && dx > mTouchSlop && dx > Math.abs(y - mDownY)) {
                        mSwiping = true;
                    }
                    if (mSwiping) {
                        int scrollX = mItem.getScrollX() + (int) (mLastX - x);
                        mItem.scrollTo(Math.max(0, Math.min(mDeleteWidth, scrollX)), 0);
                        mLastX = x;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    // Settles fully open past half the button width, otherwise closed.
                    mItem.scrollTo(mItem.getScrollX() > mDeleteWidth / 2 ? mDeleteWidth : 0, 0);
                    mSwiping = false;
                } else if (mItem != null && Math.abs(x - mDownX) < mTouchSlop && Math.abs(y - mDownY) < mTouchSlop) {
                    tap(x);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void tap(float x) {
        View item = mItem;
        if (item.getScrollX() > 0) {
            item.scrollTo(0, 0);
            if (x >= item.getRight() - mDeleteWidth && mListener != null && mPosition != NO_POSITION) {
                mListener.onDeleteClick(mPosition);
            }
        } else if (mListener != null && mPosition != NO_POSITION) {
            mListener.onItemClick(item, mPosition);
        }
    }
}

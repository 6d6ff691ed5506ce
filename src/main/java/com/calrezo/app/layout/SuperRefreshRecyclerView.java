package com.calrezo.app.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A RecyclerView with pull to refresh and pull to load more. Pulling down at the top of the list
 * uncovers a header; released once the header shows in full, the list refreshes through the
 * OnRefreshListener. Pulling up at the bottom does the same with a footer and the
 * OnLoadMoreListener. The header or footer stays out until the caller reports the work done
 * with setRefreshing(false) or setLoadingMore(false). The list stays hidden until showData().
 */
public class SuperRefreshRecyclerView extends FrameLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING_MORE = 2;

    private RecyclerView mRecyclerView;
    private RefreshHeaderView mHeader;
    private LoadMoreFooterView mFooter;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mRefreshEnabled;
    private boolean mLoadMoreEnabled;
    /**
     * Height of the header and footer, and the pull needed to trigger them.
     */
    private int mTriggerHeight;
    private int mTouchSlop;
    private int mState = IDLE;
    /**
     * How far the list is pulled: above 0 down (header showing), below 0 up (footer showing).
     */
    private int mOffset;
    private boolean mDragging;
    private boolean mPullDown;
    private float mDownY;
    private ValueAnimator mAnimator;

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVisibility(GONE);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeader = new RefreshHeaderView(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerHeight, Gravity.TOP));
        mFooter = new LoadMoreFooterView(context);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerHeight, Gravity.BOTTOM));
        moveTo(0);
    }

    public void init(RecyclerView.LayoutManager layoutManager, OnRefreshListener onRefreshListener, OnLoadMoreListener onLoadMoreListener) {
        mRecyclerView.setLayoutManager(layoutManager);
        mOnRefreshListener = onRefreshListener;
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnable(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void showData() {
        mRecyclerView.setVisibility(VISIBLE);
    }

    /**
     * true shows the header and refreshes as if pulled; false ends a refresh and hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mState == IDLE) {
                mHeader.onPrepare();
                startRefresh();
            }
        } else if (mState == REFRESHING) {
            mHeader.onComplete();
            finish(mHeader);
        }
    }

    /**
     * true shows the footer and loads more as if pulled; false ends the load and hides the footer.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mState == IDLE) {
                mFooter.onPrepare();
                startLoadMore();
            }
        } else if (mState == LOADING_MORE) {
            mFooter.onComplete();
            finish(mFooter);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (mDragging) {
                    // The list follows the finger at half its travel.
                    int offset = (int) ((ev.getY() - mDownY) / 2);
                    moveTo(mPullDown ? Math.max(0, offset) : Math.min(0, offset));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                break;
        }
        return true;
    }

    /**
     * Starts a drag once the finger has moved past the touch slop down at the top of the list
     * or up at its bottom, when that direction is enabled and nothing is running.
     */
    private void startDragIfPulled(float y) {
        if (mDragging || mState != IDLE) {
            return;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && mRefreshEnabled && !mRecyclerView.canScrollVertically(-1)) {
            mPullDown = true;
            mHeader.onPrepare();
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && !mRecyclerView.canScrollVertically(1)) {
            mPullDown = false;
            mFooter.onPrepare();
        } else {
            return;
        }
        mDragging = true;
        // The drag starts from here, so the list does not jump by the slop.
        mDownY = y;
    }

    private void release() {
        if (mPullDown) {
            mHeader.onRelease();
            if (mOffset >= mTriggerHeight) {
                startRefresh();
            } else {
                finish(mHeader);
            }
        } else {
            mFooter.onRelease();
            if (-mOffset >= mTriggerHeight) {
                startLoadMore();
            } else {
                finish(mFooter);
            }
        }
    }

    private void startRefresh() {
        mState = REFRESHING;
        animateTo(mTriggerHeight, new Runnable() {
            @Override
            public void run() {
                mHeader.onRefresh();
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadMore() {
        mState = LOADING_MORE;
        animateTo(-mTriggerHeight, new Runnable() {
            @Override
            public void run() {
                mFooter.onLoadMore();
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Slides the list back and resets the trigger; only then can a new pull start.
     */
    private void finish(final SwipeTrigger trigger) {
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                mState = IDLE;
                trigger.onReset();
            }
        });
    }

    /**
     * Moves the list to offset in 200 ms, then runs end. A newer move cancels this one and its
     * end.
     */
    private void animateTo(int offset, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void moveTo(int offset) {
        mOffset = offset;
        mRecyclerView.setTranslationY(offset);
        mHeader.setTranslationY(offset - mTriggerHeight);
        mFooter.setTranslationY(offset + mTriggerHeight);
        if (offset > 0) {
            mHeader.onMove(offset, mState == REFRESHING, !mDragging);
        } else if (offset < 0) {
            mFooter.onMove(-offset, mState == LOADING_MORE, !mDragging);
        }
    }

    /**
     * A one-line text trigger: the pull hint, the release hint once pulled far enough, then the
     * working and done texts.
     */
    private static class TriggerView extends TextView implements SwipeTrigger {
        private final String[] texts;
        private boolean working;

        TriggerView(Context context, String... texts) {
            super(context);
            this.texts = texts;
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#929292"));
            setTextSize(14);
            setText(texts[0]);
        }

        @Override
        public void onReset() {
            working = false;
            setText(texts[0]);
        }

        @Override
        public void onPrepare() {
            setText(texts[0]);
        }

        @Override
        public void onMove(int y, boolean isComplete, boolean automatic) {
            if (!working && !automatic) {
                setText(y >= getHeight() ? texts[1] : texts[0]);
            }
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onComplete() {
            setText(texts[3]);
        }

        void work() {
            working = true;
            setText(texts[2]);
        }
    }

    private static class RefreshHeaderView extends TriggerView implements SwipeRefreshTrigger {

        RefreshHeaderView(Context context) {
            super(context, "下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成");
        }

        @Override
        public void onRefresh() {
            work();
        }
    }

    private static class LoadMoreFooterView extends TriggerView implements SwipeLoadMoreTrigger {

        LoadMoreFooterView(Context context) {
            super(context, "上拉加载更多", "释放立即加载", "正在加载...", "加载完成");
        }

        @Override
        public void onLoadMore() {
            work();
        }
    }
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull-to-refresh and load-more layout. Written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The content is the first child that is not a ClassicsHeader; a ClassicsHeader before it is the
 * header, one after it the footer. Both stay hidden except while pulled, refreshing or loading.
 * Pulling down past 60dp while the content is at its top refreshes; a RecyclerView or AbsListView
 * content that is scrolled to its end (or pulled up there) loads more, once until finishLoadMore().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final String TEXT_PULL_DOWN = "下拉可以刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_PULL_UP = "上拉加载更多";
    private static final String TEXT_LOADING = "正在加载...";

    private View mContent;
    private ClassicsHeader mHeader;
    private ClassicsHeader mFooter;
    private View mWatchedContent;
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;
    private boolean mRefreshFinishing;
    private boolean mLoading;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragMode;
    private float mDownY;
    private int mPullOffset;
    private int mLastFirst = -1, mLastVisible = -1, mLastTotal = -1;
    private final int mTouchSlop;
    private final int mThreshold;
    private final int mMaxPull;

    private final Runnable mEndRefresh = new Runnable() {
        @Override
        public void run() {
            mRefreshing = false;
            mRefreshFinishing = false;
            if (mHeader != null) {
                mHeader.setText(TEXT_PULL_DOWN);
            }
            updateViews();
        }
    };

    private final RecyclerView.OnScrollListener mRecyclerScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    private final AbsListView.OnScrollListener mListScroll = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            // Only a change of the visible window counts, so a relayout at the end does not load again.
            boolean moved = first != mLastFirst || visible != mLastVisible || total != mLastTotal;
            mLastFirst = first;
            mLastVisible = visible;
            mLastTotal = total;
            if (moved && total > 0 && view.canScrollVertically(-1) && !view.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The 60dp trigger distance and 150dp pull limit are fixed here, while the library derives
        // both from the header's height through its trigger rate and max drag rate, so a taller
        // header changes them there but not in this stub.
        mThreshold = (int) (60 * density + 0.5f);
        mMaxPull = (int) (150 * density + 0.5f);
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (!mRefreshing || mRefreshFinishing) {
            return this;
        }
        mRefreshFinishing = true;
        int delay = 0;
        // A result the app already put on the header (onFinish) is left as it is.
        if (mHeader != null && TEXT_REFRESHING.contentEquals(mHeader.getText())) {
            delay = mHeader.onFinish(this, true);
        }
        if (delay > 0) {
            postDelayed(mEndRefresh, delay);
        } else {
            mEndRefresh.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (!mLoading) {
            return this;
        }
        // The footer hides at once here; the library's classic footer first shows a finished text
        // for a moment before hiding.
        mLoading = false;
        updateViews();
        return this;
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.setText(TEXT_REFRESHING);
        }
        updateViews();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mLoading || mRefreshing || mListener == null) {
            return;
        }
        mLoading = true;
        if (mFooter != null) {
            mFooter.setText(TEXT_LOADING);
        }
        updateViews();
        mListener.onLoadMore(this);
    }

    private boolean canPullDown() {
        return mEnableRefresh && !mRefreshing && !mLoading && mContent != null
                && !mContent.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return !mRefreshing && !mLoading && mListener != null && mContent != null
                && !mContent.canScrollVertically(1);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        resolveChildren();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        resolveChildren();
    }

    private void resolveChildren() {
        mContent = null;
        mHeader = null;
        mFooter = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                if (mContent == null) {
                    if (mHeader == null) {
                        mHeader = (ClassicsHeader) child;
                    }
                } else if (mFooter == null) {
                    mFooter = (ClassicsHeader) child;
                }
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mContent != mWatchedContent) {
            if (mWatchedContent instanceof RecyclerView) {
                ((RecyclerView) mWatchedContent).removeOnScrollListener(mRecyclerScroll);
            } else if (mWatchedContent instanceof AbsListView) {
                ((AbsListView) mWatchedContent).setOnScrollListener(null);
            }
            mWatchedContent = mContent;
            if (mContent instanceof RecyclerView) {
                ((RecyclerView) mContent).addOnScrollListener(mRecyclerScroll);
            } else if (mContent instanceof AbsListView) {
                ((AbsListView) mContent).setOnScrollListener(mListScroll);
            }
        }
        updateViews();
    }

    private void updateViews() {
        if (mHeader != null) {
            mHeader.setVisibility(mDragMode == 1 || mRefreshing ? VISIBLE : GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(mDragMode == -1 || mLoading ? VISIBLE : GONE);
        }
        requestLayout();
    }

    private int contentOffset() {
        if (mDragMode != 0) {
            return mPullOffset;
        }
        if (mRefreshing) {
            return mHeader != null ? mHeader.getMeasuredHeight() : 0;
        }
        if (mLoading) {
            return mFooter != null ? -mFooter.getMeasuredHeight() : 0;
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean edge = child == mHeader || child == mFooter;
            // Header and footer are measured even while hidden, so their height is known when shown.
            measureChild(child, widthMeasureSpec, edge ? unspecified : heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            if (!edge && child.getVisibility() != GONE) {
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop() + contentOffset();
        int bottom = mContent != null ? top + mContent.getMeasuredHeight() : b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                child.layout(left, top - child.getMeasuredHeight(), right, top);
            } else if (child == mFooter) {
                child.layout(left, bottom, right, bottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return beginDrag(ev.getY() - mDownY, ev.getY());
        }
        return false;
    }

    /** Starts a pull when the move passes the touch slop in a direction the content allows. */
    private boolean beginDrag(float dy, float y) {
        if (dy > mTouchSlop && canPullDown()) {
            mDragMode = 1;
        } else if (dy < -mTouchSlop && canPullUp()) {
            mDragMode = -1;
        } else {
            return false;
        }
        mDownY = y;
        mPullOffset = 0;
        if (mDragMode == 1 && mHeader != null) {
            // The pull text stays the same for the whole drag in this stub, whereas the library's
            // ClassicsHeader switches to a release-to-refresh text once the pull passes the
            // trigger distance.
            mHeader.setText(TEXT_PULL_DOWN);
        } else if (mDragMode == -1 && mFooter != null) {
            mFooter.setText(TEXT_PULL_UP);
        }
        updateViews();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == 0) {
                    beginDrag(ev.getY() - mDownY, ev.getY());
                    return true;
                }
                // Half the finger's travel, as a resistance, up to a maximum.
                float pull = (ev.getY() - mDownY) / 2;
                mPullOffset = mDragMode == 1
                        ? (int) Math.max(0, Math.min(mMaxPull, pull))
                        : (int) Math.min(0, Math.max(-mMaxPull, pull));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = mDragMode;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(mPullOffset) >= mThreshold;
                // The content jumps straight back to its resting or refreshing offset at the next
                // layout; the library animates that move.
                mDragMode = 0;
                mPullOffset = 0;
                if (released && mode == 1) {
                    startRefresh();
                } else if (released && mode == -1) {
                    startLoadMore();
                } else {
                    updateViews();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

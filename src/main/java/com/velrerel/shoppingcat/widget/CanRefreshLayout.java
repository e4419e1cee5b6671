package com.velrerel.shoppingcat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.canyinghao.canrefresh.CanRefresh;
import com.velrerel.shoppingcat.R;

/**
 * Pull-to-refresh and load-more container. Its content child (id can_content_view, the list) fills
 * it; the optional header child (id can_refresh_header) sits above the content and the optional
 * footer child (id can_refresh_footer) below it, out of sight until pulled in. Header and footer
 * that implement CanRefresh are told of every step: setIsHeaderOrFooter when found, onPrepare
 * when a pull begins, onPositionChange while pulling, onRelease when a refresh or load-more starts,
 * onComplete when it ends and onReset when back to idle.
 * <p>
 * Pulling down while the content is at its top refreshes, if a refresh listener is set; pulling up
 * while it is at its bottom loads more. A pull counts once it is as long as the header (or footer), or 56dp without one.
 * Only one of the two runs at a time: a refresh (pulled or automatic) ends a running load-more or
 * refresh and starts anew, and a load-more waits for a running refresh. Both stay on until
 * refreshComplete() / loadMoreComplete().
 */
public class CanRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The content follows the finger at half its speed.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_PULL_DISTANCE_DP = 56;

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private View mHeaderView;
    private View mContentView;
    private View mFooterView;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private final int mDefaultPullDistance;
    private float mStartY;
    private int mPull = PULL_NONE;
    /**
     * While pulling: how far the content is moved, down (> 0) or up (< 0).
     */
    private int mPullOffset;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultPullDistance = (int) (DEFAULT_PULL_DISTANCE_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
        if (mContentView == null) {
            throw new IllegalStateException("CanRefreshLayout needs a child with the id can_content_view");
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /**
     * True from the start of a load-more until loadMoreComplete().
     */
    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Shows the header refreshing and calls the refresh listener at once, ending a running
     * load-more or refresh first. Does nothing while refresh is disabled.
     */
    public void autoRefresh() {
        findChildren();
        if (!mRefreshEnabled) {
            return;
        }
        if (mLoadingMore) {
            mLoadingMore = false;
            notifyEnd(mFooterView);
        }
        if (mRefreshing) {
            notifyEnd(mHeaderView);
        }
        mRefreshing = true;
        if (mHeaderView instanceof CanRefresh) {
            ((CanRefresh) mHeaderView).onRelease();
        }
        layoutChildren();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    /**
     * Shows the footer loading and calls the load-more listener at once. Does nothing while
     * load-more is disabled, already running or a refresh is running.
     */
    public void startLoadMore() {
        findChildren();
        if (!mLoadMoreEnabled || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        if (mFooterView instanceof CanRefresh) {
            ((CanRefresh) mFooterView).onRelease();
        }
        layoutChildren();
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Ends a running refresh; does nothing otherwise.
     */
    public void refreshComplete() {
        findChildren();
        if (mRefreshing) {
            mRefreshing = false;
            notifyEnd(mHeaderView);
            layoutChildren();
        }
    }

    /**
     * Ends a running load-more; does nothing otherwise.
     */
    public void loadMoreComplete() {
        findChildren();
        if (mLoadingMore) {
            mLoadingMore = false;
            notifyEnd(mFooterView);
            layoutChildren();
        }
    }

    /**
     * resId is a colour (or drawable) resource, set as the header's background.
     */
    public void setRefreshBackgroundResource(int resId) {
        findChildren();
        if (mHeaderView != null) {
            mHeaderView.setBackgroundResource(resId);
        }
    }

    /**
     * resId is a colour (or drawable) resource, set as the footer's background.
     */
    public void setLoadMoreBackgroundResource(int resId) {
        findChildren();
        if (mFooterView != null) {
            mFooterView.setBackgroundResource(resId);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findChildren();
        layoutChildren();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfDragged(ev.getY());
                break;
            default:
                break;
        }
        return mPull != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. over an empty list.
                mStartY = ev.getY();
                mPull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                startPullIfDragged(ev.getY());
                if (mPull != PULL_NONE) {
                    pullTo(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull != PULL_NONE) {
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Starts a pull once the finger has moved past the touch slop, down with the content at its
     * top and a refresh listener set, or up with the content at its bottom while neither a refresh
     * nor a load-more runs.
     */
    private void startPullIfDragged(float y) {
        if (mPull != PULL_NONE) {
            return;
        }
        findChildren();
        float dy = y - mStartY;
        if (dy > mTouchSlop && mRefreshEnabled && mOnRefreshListener != null && !canContentScroll(-1)) {
            mPull = PULL_DOWN;
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && !mRefreshing && !mLoadingMore && !canContentScroll(1)) {
            mPull = PULL_UP;
        } else {
            return;
        }
        // The pull is measured from here, so the content does not jump by the slop.
        mStartY = y;
        mPullOffset = 0;
        View pulled = pulledView();
        if (pulled instanceof CanRefresh) {
            ((CanRefresh) pulled).onPrepare();
        }
    }

    private void pullTo(float y) {
        int offset = (int) ((y - mStartY) * DRAG_RATE);
        mPullOffset = mPull == PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset);
        View pulled = pulledView();
        if (pulled instanceof CanRefresh) {
            ((CanRefresh) pulled).onPositionChange(Math.abs(mPullOffset) / (float) pullDistance(pulled));
        }
        layoutChildren();
    }

    private void release() {
        View pulled = pulledView();
        boolean farEnough = Math.abs(mPullOffset) >= pullDistance(pulled);
        int pull = mPull;
        mPull = PULL_NONE;
        mPullOffset = 0;
        if (farEnough && pull == PULL_DOWN) {
            autoRefresh();
        } else if (farEnough && pull == PULL_UP) {
            startLoadMore();
        } else {
            if (pulled instanceof CanRefresh) {
                ((CanRefresh) pulled).onReset();
            }
            layoutChildren();
        }
    }

    private View pulledView() {
        return mPull == PULL_DOWN ? mHeaderView : mPull == PULL_UP ? mFooterView : null;
    }

    private int pullDistance(View pulled) {
        int height = pulled == null ? 0 : pulled.getMeasuredHeight();
        return height > 0 ? height : mDefaultPullDistance;
    }

    private boolean canContentScroll(int direction) {
        return mContentView != null && mContentView.canScrollVertically(direction);
    }

    private static void notifyEnd(View view) {
        if (view instanceof CanRefresh) {
            ((CanRefresh) view).onComplete();
            ((CanRefresh) view).onReset();
        }
    }

    /**
     * Content from the top, moved down by the header while refreshing, up by the footer while
     * loading more, or by the pull; the header right above it and the footer right below it.
     */
    private void layoutChildren() {
        int offset;
        if (mRefreshing) {
            offset = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        } else if (mLoadingMore) {
            offset = mFooterView == null ? 0 : -mFooterView.getMeasuredHeight();
        } else {
            offset = mPullOffset;
        }
        int left = getPaddingLeft();
        int contentTop = getPaddingTop() + offset;
        int contentBottom = contentTop;
        if (mContentView != null) {
            contentBottom = contentTop + mContentView.getMeasuredHeight();
            mContentView.layout(left, contentTop, left + mContentView.getMeasuredWidth(), contentBottom);
        } else {
            contentBottom = getHeight() - getPaddingBottom() + offset;
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, contentTop - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), contentTop);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, contentBottom, left + mFooterView.getMeasuredWidth(),
                    contentBottom + mFooterView.getMeasuredHeight());
        }
        invalidate();
    }

    /**
     * Picks the header, content and footer out of the children by id; a newly found header or
     * footer is told which one it is.
     */
    private void findChildren() {
        View header = null;
        View footer = null;
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (id == R.id.can_refresh_header) {
                header = child;
            } else if (id == R.id.can_refresh_footer) {
                footer = child;
            } else if (id == R.id.can_content_view) {
                content = child;
            }
        }
        if (header != mHeaderView && header instanceof CanRefresh) {
            ((CanRefresh) header).setIsHeaderOrFooter(true);
        }
        if (footer != mFooterView && footer instanceof CanRefresh) {
            ((CanRefresh) footer).setIsHeaderOrFooter(false);
        }
        mHeaderView = header;
        mFooterView = footer;
        mContentView = content;
    }
}

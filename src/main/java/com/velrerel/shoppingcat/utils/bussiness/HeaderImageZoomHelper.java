/*
 * Pull-to-zoom for a header view inside a NestedScrollView. After startZoom installs touch
 * listeners, pulling down while the scroll view is at its top grows the header's height by half
 * the drag distance. On release or cancel, ZoomOutRunnable animates the height back to its initial
 * value over 200 ms with a decelerating curve. The touch handlers and the animation share the
 * start coordinates, the last height and the runnable. The header must carry LinearLayout layout
 * params.
 */
package com.velrerel.shoppingcat.utils.bussiness;

import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class HeaderImageZoomHelper {

    private NestedScrollView mScrollView;
    private View mZoomView;

    /**
     * Zero means no drag start is recorded; resetZoom sets both back to zero.
     */
    private float mZoomStartY;
    private float mZoomStartX;
    /**
     * The last height applied, which ZoomOutRunnable.start reads to decide whether to shrink and
     * from where.
     */
    private int mZoomViewLastHeight;
    private int mTouchSlop;
    private int mZoomViewInitHeight;

    private DecelerateInterpolator mInterpolator;
    private ZoomOutRunnable mZoomOutRunnable;
    public HeaderImageZoomHelper(NestedScrollView scrollView, View zoomView, int initZoomHeight) {
        mScrollView = scrollView;
        mZoomView = zoomView;
        mTouchSlop = ViewConfiguration.get(mScrollView.getContext()).getScaledTouchSlop();
        mZoomViewInitHeight = initZoomHeight;
    }

    /**
     * Must be called before touches arrive, because it creates the interpolator and runnable that
     * pullToZoom uses.
     */
    public void startZoom() {
        mInterpolator = new DecelerateInterpolator(2);
        mZoomOutRunnable = new ZoomOutRunnable();
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return pullToZoom(event);
            }
        });
        mZoomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the touch-down point on the header itself; returning false leaves the
                // event unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mZoomStartY = event.getY();
                    mZoomStartX = event.getX();
                }
                return false;
            }
        });
    }

    private boolean pullToZoom(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Takes the down point only if the header listener has not already set it.
                if (isReadyForZoom() && mZoomStartY == 0) {
                    mZoomStartY = event.getY();
                    mZoomStartX = event.getX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForZoom()) {
                    // A drag that started away from the top gets its start point once the view
                    // reaches the top.
                    if (mZoomStartY == 0 || mZoomStartX == 0) {
                        mZoomStartY = event.getY();
                        mZoomStartX = event.getX();
                    }
                    float y = event.getY();
                    float x = event.getX();
                    float deltaY = mZoomStartY - y;
                    float dy = Math.abs(deltaY);
                    float dx = Math.abs(x - mZoomStartX);
                    // pulling down, mostly vertical, beyond the touch slop
                    if (deltaY < 0 && dy > mTouchSlop && dy > dx && dy > 1 && isReadyForZoom()) {
                        // A new pull halts any running shrink so it does not fight the drag.
                        mZoomOutRunnable.stop();
                        deltaY = Math.min(mZoomStartY - y, 0);
                        // Half the pull distance is added to the height. For example, a 300 px
                        // pull on a 600 px header gives 750 px.
                        int newValue = Math.round(deltaY / 2);
                        reSizeZoomView(Math.abs(newValue) + mZoomViewInitHeight);
                        // Consuming the move keeps the scroll view from scrolling while zooming.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clears the start point so the next gesture records a fresh one. The shrink runs
                // only if the header is taller than its initial height.
                resetZoom();
                mZoomOutRunnable.start();
                break;
        }
        return false;
    }

    private void resetZoom() {
        mZoomStartY = 0;
        mZoomStartX = 0;
    }

    private boolean isReadyForZoom() {
        return mScrollView.getScrollY() == 0;
    }

    /**
     * Re-posts itself on the header each frame until 200 ms have passed or stop is called.
     */
    class ZoomOutRunnable implements Runnable {
        private long startTime;
        private long duration = 200;
        private float mScale;
        private boolean isFinished = false;

        @Override
        public void run() {
            if (!isFinished) {
                // The elapsed fraction; at 1 or more the initial height is set and nothing more is
                // posted.
                float value = (float)(System.currentTimeMillis() - startTime) / duration;
                if (value >= 1f) {
                    reSizeZoomView(mZoomViewInitHeight);
                } else {
                    // The scale moves from mScale to 1. For example, a 750 px header of initial
                    // height 600 gives mScale 1.25; halfway, decelerate(2) yields 0.9375, so the
                    // scale is about 1.016 and the height 609.
                    float scale = mScale - (mScale - 1) * mInterpolator.getInterpolation(value);
                    mZoomViewLastHeight = (int)(mZoomViewInitHeight * scale);
                    reSizeZoomView(mZoomViewLastHeight);
                    mZoomView.post(this);
                }
            }
        }

        public void stop() {
            isFinished = true;
        }

        public void start() {
            if (mZoomViewLastHeight > mZoomViewInitHeight)
            {
                mScale = (float)mZoomViewLastHeight / mZoomViewInitHeight;
                startTime = System.currentTimeMillis();
                isFinished = false;
                mZoomView.post(this);
            }
        }
    }

    private void reSizeZoomView(int newValue) {
        // The cast throws if the header's params are not LinearLayout params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mZoomView.getLayoutParams();
        lp.height = newValue;
        mZoomView.setLayoutParams(lp);
        // Also records the height for the shrink animation.
        mZoomViewLastHeight = newValue;
    }
}

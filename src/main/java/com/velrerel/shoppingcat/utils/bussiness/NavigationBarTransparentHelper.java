/*
 * Fades a view's background from transparent to opaque black as a NestedScrollView scrolls through
 * the height of a container view. startListen installs a scroll listener that divides the scroll
 * offset by the container height, clamps the result to 0..1 and applies it as alpha. It then
 * passes the event on to the optional listener given through setOnScrollChangeListener.
 */
package com.velrerel.shoppingcat.utils.bussiness;

import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

public class NavigationBarTransparentHelper {
    private NestedScrollView mScrollView;
    private View mContainerView;
    private View mTransparentView;
    private NestedScrollView.OnScrollChangeListener mScrollChangeListener;

    public NavigationBarTransparentHelper(NestedScrollView scrollView, View containerView, View transparentView) {
        mScrollView = scrollView;
        mContainerView = containerView;
        mTransparentView = transparentView;
    }

    public void startListen() {
        // If any view is missing, startListen does nothing.
        if (mScrollView == null || mContainerView == null || mTransparentView == null) {
            return;
        }
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example, a scroll of 150 over a 300 px container gives 0.5. A container of
                // height 0 gives Infinity, which is clamped to 1, or NaN at scroll 0, which casts
                // to alpha 0.
                float transparentValue = (float)v.getScrollY() / mContainerView.getHeight();
                if (transparentValue >= 1) {
                    transparentValue = 1;
                }
                if (transparentValue <= 0) {
                    transparentValue = 0;
                }
                mTransparentView.setBackgroundColor(changeColorAlpha(transparentValue));
                if (mScrollChangeListener != null) {
                    // The listener is read on every event, so it may be set before or after
                    // startListen.
                    mScrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });
    }

    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    private int changeColorAlpha(float transparentValue) {
        int defaultColor = Color.BLACK;
        // For example, 255 * 0.5 = 127.5, which is truncated to 127.
        int alpha = (int)(255 * transparentValue);
        return Color.argb(alpha,
                Color.red(defaultColor),
                Color.green(defaultColor),
                Color.blue(defaultColor));
    }

}

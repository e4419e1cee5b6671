/*
 * Pull-to-refresh header or footer for the CanRefresh library that shows a ZoomCircleDotView
 * animation. The animation starts when the refresh is prepared or released and stops on
 * completion; reset, position changes and the header/footer flag are ignored.
 */
package com.velrerel.shoppingcat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.canyinghao.canrefresh.CanRefresh;
import com.velrerel.shoppingcat.R;

public class ZoomCircleRefreshView extends FrameLayout implements CanRefresh {

    private ZoomCircleDotView mLoadingView;

    public ZoomCircleRefreshView(Context context) {
        super(context);
        initView();
    }

    public ZoomCircleRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZoomCircleRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so layout attributes on the inflated root are not applied when
        // it is added here.
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh, null);
        mLoadingView = (ZoomCircleDotView)loadingView.findViewById(R.id.loading);
        addView(loadingView);
    }


    @Override
    public void setIsHeaderOrFooter(boolean isHeader) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPrepare() {
        // The isLoading check avoids restarting an animation that is already running when
        // onPrepare and onRelease both fire.
        if (!mLoadingView.isLoading()){
            mLoadingView.startAnim();
        }
    }

    @Override
    public void onRelease() {
        // Starts the animation here too in case onPrepare did not run first.
        if (!mLoadingView.isLoading()){
            mLoadingView.startAnim();
        }
    }

    @Override
    public void onComplete() {
        // Stops without an isLoading check, unlike the start paths above.
        mLoadingView.stopAnim();
    }

    @Override
    public void onPositionChange(float currentPercent) {

    }
}

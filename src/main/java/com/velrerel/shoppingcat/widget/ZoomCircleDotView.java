package com.velrerel.shoppingcat.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: three dots in a row. While loading each dot grows and shrinks in turn, a
 * third of a cycle after the one before it; when stopped they rest at their smallest size.
 * Wraps to 40dp x 16dp.
 */
public class ZoomCircleDotView extends View {

    private static final int DOT_COUNT = 3;
    private static final long CYCLE_DURATION = 900;
    /**
     * The smallest dot as a fraction of the largest.
     */
    private static final float MIN_SCALE = 0.4f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Position in the cycle, 0..1.
     */
    private float mPhase;

    public ZoomCircleDotView(Context context) {
        this(context, null);
    }

    public ZoomCircleDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomCircleDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public boolean isLoading() {
        return mAnimator != null;
    }

    public void startAnim() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(CYCLE_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mPhase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running animation would keep the view alive after it has left the screen.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (40 * density), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each dot has a cell of a third of the width; the largest dot fills its cell's shorter
        // side.
        float cell = width / DOT_COUNT;
        float maxRadius = Math.min(cell, height) / 2;
        float centerY = getPaddingTop() + height / 2;
        for (int i = 0; i < DOT_COUNT; i++) {
            float scale = MIN_SCALE;
            if (isLoading()) {
                float phase = (mPhase - i / (float) DOT_COUNT + 1) % 1;
                // Up and down once per cycle: 0 -> 1 -> 0.
                float wave = (float) (1 - Math.cos(2 * Math.PI * phase)) / 2;
                scale = MIN_SCALE + (1 - MIN_SCALE) * wave;
            }
            float centerX = getPaddingLeft() + cell * (i + 0.5f);
            canvas.drawCircle(centerX, centerY, maxRadius * scale, mPaint);
        }
    }
}

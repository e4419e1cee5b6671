package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the SimpleRatingBar library (not served by any registry here): a row of five stars
 * drawn with a Path, filled in proportion to the rating (3.5 fills three and a half stars). A tap
 * or drag on the row sets a whole-star rating. No XML attributes; the stars take the view's height,
 * or 20dp each with wrap_content.
 */
public class SimpleRatingBar extends View {

    private static final int NUMBER_OF_STARS = 5;
    private static final int FILL_COLOR = 0xFFFFB300;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();

    private float mRating;
    private float mStarSize;
    private float mStarSpacing;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = 20 * density;
        mStarSpacing = 4 * density;
    }

    /**
     * Clamped to 0..5.
     */
    public void setRating(float rating) {
        mRating = Math.max(0, Math.min(NUMBER_OF_STARS, rating));
        invalidate();
    }

    public float getRating() {
        return mRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int wantedWidth = (int) (NUMBER_OF_STARS * 20 * density + (NUMBER_OF_STARS - 1) * 4 * density)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (20 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        // Spacing is a fifth of a star; the stars fit both the height and the width.
        mStarSize = Math.max(0, Math.min(height, width / (NUMBER_OF_STARS + (NUMBER_OF_STARS - 1) * 0.2f)));
        mStarSpacing = mStarSize * 0.2f;
        buildStarPath(mStarSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStarPath.isEmpty()) {
            buildStarPath(mStarSize);
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mStarSize) / 2;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarSpacing);
            float fill = Math.max(0, Math.min(1, mRating - i));

            canvas.save();
            canvas.translate(left, top);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStarPath, mPaint);
            if (fill > 0) {
                // The filled part is the star clipped to the rated fraction of its width.
                canvas.clipRect(0, 0, mStarSize * fill, mStarSize);
                mPaint.setColor(FILL_COLOR);
                canvas.drawPath(mStarPath, mPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // The touched star and every star before it are filled.
                int star = (int) (x / (mStarSize + mStarSpacing)) + 1;
                setRating(x <= 0 ? 0 : star);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A five-pointed star inside a size x size square, outer points on the circle, inner points
     * at 0.4 of the radius.
     */
    private void buildStarPath(float size) {
        mStarPath.reset();
        if (size <= 0) {
            return;
        }
        float radius = size / 2;
        float innerRadius = radius * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? radius : innerRadius;
            float x = radius + (float) (r * Math.cos(angle));
            float y = radius - (float) (r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}

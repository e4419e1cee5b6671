/*
 * Square, checkable RelativeLayout. onMeasure passes the width spec in as the height spec, so the
 * height follows the width. setChecked stores the flag, and onCreateDrawableState adds
 * state_checked while it is set. dispatchDraw strokes the border after the children have drawn.
 */
package com.velrerel.shoppingcat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.velrerel.shoppingcat.R;

/**
 * RelativeLayout as tall as it is wide. When checked it draws a border in the accent colour over
 * its children, and its drawable state includes state_checked.
 */
public class SquareRelativeLayout extends RelativeLayout implements Checkable {

    /**
     * Merged in while checked; its single entry fills the one extra slot that
     * onCreateDrawableState reserves.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;

    public SquareRelativeLayout(Context context) {
        this(context, null);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A 2dp stroke converted to pixels, e.g. 4px at density 2.
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * With an exact 300px width, both specs are exact 300px, so the children are measured in a
     * 300x300 box whatever the parent offered for height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width decides the height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void setChecked(boolean checked) {
        // Equal values return early, so repeated calls cause no state refresh or redraw.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mChecked) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // border inside the view; with a 4px stroke the rectangle runs from 2 to width-2.
            float inset = mBorderPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mBorderPaint);
        }
    }
}

/*
 * TextView that draws a filled anti-aliased circle behind its text and measures itself as a square
 * so the circle fits. setColor stores the fill and triggers a redraw; onDraw falls back to a fixed
 * colour when none was set.
 */
package com.velrerel.shoppingcat.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CircleBackgroundTextView extends TextView {
    /**
     * null marks the colour as unset; onDraw then substitutes the default colour.
     */
    private Integer backgroundColor;
    /**
     * Recomputed on every draw from the current size, so it never goes stale after a resize.
     */
    private int circleRadius;

    public CircleBackgroundTextView(Context context) {
        super(context);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CircleBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text's natural size is measured first, then both sides are widened to the larger
        // one, e.g. 40x24 becomes 40x40.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        //取最大值
        int realWidth = Math.max(width, height);
        //设置宽高
        setMeasuredDimension(realWidth, realWidth);

    }

    public void setColor(int color) {
        // invalidate schedules onDraw so the new colour shows without waiting for another layout
        // pass.
        this.backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // Half the shorter side keeps the circle inside the view, e.g. 40x40 gives radius 20,
        // drawn as 15 after the 5-pixel inset below.
        circleRadius = Math.min(getWidth(), getHeight()) / 2;
        if (backgroundColor == null) {
            backgroundColor = Color.argb(255, 223, 29, 64);
        }
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        paint.setShadowLayer(0, 0, 1, Color.BLACK);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius - 5, paint);
        // Called after drawing the circle so the text is painted on top of it.
        super.onDraw(canvas);
    }

}

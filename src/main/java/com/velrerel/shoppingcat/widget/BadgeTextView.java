package com.velrerel.shoppingcat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Count badge. The text is always the plain number (callers parse it back with
 * Integer.parseInt; "0" before the first number), and setBadgeNumber hides the badge while the
 * number is 0 or less. Without a background from the layout it draws a red rounded one with white
 * text.
 */
public class BadgeTextView extends TextView {

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.RED);
            background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            setBackground(background);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
        }
        if (getText().length() == 0) {
            setText("0");
        }
    }

    public void setBadgeNumber(int number) {
        setText(String.valueOf(number));
        setVisibility(number > 0 ? VISIBLE : INVISIBLE);
    }
}

/*
 * Checks that a badge's text always parses as its number, and that a zero count hides the badge
 * without removing it from layout.
 */
package com.velrerel.shoppingcat.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The badge's text is the plain number, which WorthDetailActivity parses back.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeTextViewTest {

    @Test
    public void textIsThePlainNumber() {
        BadgeTextView badge = new BadgeTextView(RuntimeEnvironment.getApplication());
        // A fresh badge already holds text that parses as 0.
        assertEquals(0, Integer.parseInt(badge.getText().toString()));

        badge.setBadgeNumber(12);
        // trim allows padding around the number.
        assertEquals(12, Integer.parseInt(badge.getText().toString().trim()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        badge.setBadgeNumber(0);
        // Zero leaves exactly "0" and makes the badge INVISIBLE rather than GONE.
        assertEquals("0", badge.getText().toString());
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }
}

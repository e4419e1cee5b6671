/*
 * Text helpers for TextView content. One enlarges and bolds the number in a price string. The
 * other estimates how many characters fit in about three lines of screen width by measuring each
 * character on the given TextView.
 */
package com.velrerel.shoppingcat.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.velrerel.shoppingcat.R;

public class StringUtil {


    /**
     * set the price spannable
     * <p/>
     * set the string ex ¥999元  to return 999 to bold
     *
     * @return
     */
    public static SpannableString setPriceSpannable(String str) {

        // For "¥999元", fIndex 0 and eIndex 4 give the span 1..4, which covers "999". Without 元 the
        // end is -1 and setSpan throws; without ¥ the span starts at 0.
        int fIndex = str.indexOf("¥");
        int eIndex = str.indexOf("元");

        SpannableString spannableString = new SpannableString(str);


        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.4f);
        spannableString.setSpan(relativeSizeSpan, fIndex + 1, eIndex, 0);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, fIndex + 1, eIndex, 0);
        return spannableString;

    }

    public static float getBriefMaxLength(TextPaint textPaint, Context context) {

        return 0f;
    }

    /**
     * This overwrites the TextView's text while measuring and leaves it empty afterwards.
     */
    public static int getBriefMaxLength(TextView textView, String str) {

        float margin = textView.getContext().getResources().getDimension(R.dimen.activity_horizontal_margin);
        int screenWidth = Screen.getWidth(textView.getContext());
        int wordWidth = getSingleWordWidth(textView, "的");
        // The budget is three rows of screen width less both margins, minus four widths of a
        // reference character. For example, width 1080, margin 32 and character width 40 give
        // (1080-64)*3-160 = 2888.
        int maxWidth = (int)((screenWidth - (margin * 2))*3) - wordWidth * 4;

        int textWidth = 0;
        int length = str.length();
        for (int i = 0; i < str.length(); i += 1) {
            String sw = str.substring(i, i + 1);
            textWidth += getSingleWordWidth(textView, sw);
            // Returns the index of the character that reaches the budget, so that character is
            // left out. If no character reaches it, the full length is returned.
            if (textWidth >= maxWidth) {
                length = i;
                break;
            }
        }

        textView.setText("");
        return length;
    }

    public static int getSingleWordWidth(TextView textView, String word) {

        textView.setText(word);
        // measure(0, 0) means UNSPECIFIED in both directions, so the result is the text's natural
        // width including padding.
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }


}

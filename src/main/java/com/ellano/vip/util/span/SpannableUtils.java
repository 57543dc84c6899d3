/*
 * Builds styled text for TextViews: colored or clickable SpannableStrings and concatenations of
 * such parts. setClickableSpan also installs ClickableMovementMethod so that spans receive taps.
 * The private constructor throws, so the class is used only through its static methods.
 */
package com.ellano.vip.util.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SpannableUtils {

    private SpannableUtils() {
        throw new AssertionError();
    }

    /**
     * The span ends at color plus start, so the color argument acts as the span's length: start 2
     * and color 3 cover characters 2 to 4, while namespan's own color is what gets drawn.
     */
    public static void setClickableSpan(TextView textView, String str, int start, int color, ColorClickableSpan namespan) {
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(str);

        //设置文字
        ss.setSpan(namespan, start, color + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //点击事件必须要设置
        textView.setText(ss);
        textView.setMovementMethod(ClickableMovementMethod.getInstance());
        // Taps reach spans only through the movement method; these calls leave the view itself not
        // clickable, long-clickable or links-clickable.
        textView.setClickable(false);
        textView.setLinksClickable(false);
        textView.setLongClickable(false);
    }

    /**
     * 颜色文字
     */
    public static SpannableString colorText(int color, String text) {
        // The span covers the whole text; an empty string gives a zero-length span from 0 to 0.
        return colorText(color, text, 0, text.length());
    }

    /**
     * 颜色文字
     */
    public static SpannableString colorText(int color, String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 可点击文字
     */
    public static SpannableString clickableText(int color, String text, View.OnClickListener listener) {
        return clickableText(color, text, 0, text.length(), listener);
    }

    /**
     * 可点击文字
     */
    public static SpannableString clickableText(int color, String text, int start, int end, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(text);
        // 添加带颜色的点击事件
        spannableString.setSpan(new ColorClickableSpan(color, listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 拼接的方式设置显示文字
     */
    public static void setConcatText(TextView textView, CharSequence... strs) {
        // Each part keeps its own spans when appended.
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (CharSequence str : strs) {
            text.append(str);
        }
        textView.setText(text);
    }
}

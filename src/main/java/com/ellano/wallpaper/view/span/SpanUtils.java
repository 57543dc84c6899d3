package com.ellano.wallpaper.view.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Static helpers for building colored and clickable span text.
 */
public class SpanUtils {
    private SpanUtils() {
        throw new AssertionError();
    }

    /**
     * 设置文本为可点击文本
     *
     * @param tv      TextView组件
     * @param content 内容
     * @param start   开始下标
     * @param length  长度
     * @param span    span对象 {@link ColorClickableSpan}
     */
    public static void setClickableText(TextView tv, String content, int start, int length, ColorClickableSpan span) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spanableInfo = new SpannableString(content);
        // The span covers start to start + length, exclusive. For example, start 2 and length 3
        // covers chars 2 to 4. An out-of-range index makes setSpan throw.
        spanableInfo.setSpan(span, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanableInfo);
        tv.setMovementMethod(ClickSpanMovementMethod.getInstance());
        // These calls must come after setMovementMethod, which switches clickability back on for
        // the TextView.
        tv.setClickable(false);
        tv.setLinksClickable(false);
        tv.setLongClickable(false);
    }

    /**
     * 创建颜色样式
     *
     * @param color 颜色值
     * @param text  文本
     * @return {@link SpannableString}
     */
    public static SpannableString createColorSpan(int color, String text) {
        // Covers the whole text. A null text throws here.
        return createColorSpan(color, text, 0, text.length());
    }

    /**
     * 创建颜色样式
     *
     * @param color 颜色值
     * @param text  文本
     * @param start 开始下标
     * @param end   结束下标
     * @return {@link SpannableString}
     */
    public static SpannableString createColorSpan(int color, String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color); //设置文字的前景色
        // end is exclusive. EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from taking the
        // color.
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 创建可点击样式
     *
     * @param color 颜色值
     * @param text  文本
     * @return {@link SpannableString}
     */
    public static SpannableString createClickableSpan(int color, String text, View.OnClickListener clickListener) {
        // Covers the whole text. The returned string still needs ClickSpanMovementMethod on its
        // TextView before taps reach the listener.
        return createClickableSpan(color, text, 0, text.length(), clickListener);
    }

    /**
     * 创建可点击样式
     *
     * @param color 颜色值
     * @param text  文本
     * @param start 开始下标
     * @param end   结束下标
     * @return {@link SpannableString}
     */
    public static SpannableString createClickableSpan(int color, String text, int start, int end, View.OnClickListener clickListener) {
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ColorClickableSpan(color, clickListener); //设置文字的前景色
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 设置Spannable文本
     *
     * @param tv        TextView组件
     * @param textNodes 文案节点
     */
    public static void setSpannableText(TextView tv, CharSequence... textNodes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Nodes are appended in order and keep their own spans. No arguments gives empty text.
        for (CharSequence node : textNodes) {
            builder.append(node);
        }
        tv.setText(builder);
    }
}

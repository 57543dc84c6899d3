/*
 * A ClickableSpan that hands clicks to a View.OnClickListener and draws its text in a fixed color.
 */
package com.ellano.vip.util.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 带颜色的可点击文字
 *
 */
public class ColorClickableSpan extends ClickableSpan {

    private final View.OnClickListener listener;//监听
    private final int color;//颜色

    public ColorClickableSpan(int color, View.OnClickListener listener) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link color and underline are never applied.
        ds.setColor(color);
        ds.setUnderlineText(false);// 去掉下划线
    }
}

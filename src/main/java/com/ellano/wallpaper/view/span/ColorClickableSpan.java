/*
 * Clickable text span that forwards clicks to a View.OnClickListener and draws its text in a fixed
 * color, without the usual link underline.
 */
package com.ellano.wallpaper.view.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan {

    private final View.OnClickListener clickListener;
    private final int color;

    public ColorClickableSpan(int color, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes this throw NullPointerException on click.
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}

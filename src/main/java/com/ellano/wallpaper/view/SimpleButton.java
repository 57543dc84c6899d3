/*
 * A button for a layout that takes its text from the XML and supplies all of its look as fixed
 * values from the overridden JJSimpleButton getters. No getter reads state, so every instance
 * looks the same.
 */
package com.ellano.wallpaper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.jiujie.base.util.UIHelper;
import com.jiujie.base.widget.JJSimpleButton;

/**
 * The app's main-colour button (as layout dialog_download uses it): filled with the main colour,
 * darker while pressed, white text, the text taken from android:text.
 */
public class SimpleButton extends JJSimpleButton
{

    public SimpleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readText(context, attrs);
    }

    private void readText(Context context, AttributeSet attrs)
    {
        // Asks only for android:text, so index 0 of the array is that attribute; recycle hands the
        // TypedArray back once the string has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        setText(a.getString(0));
        a.recycle();
    }

    @Override
    public float getTextSize()
    {
        return 15f;
    }

    @Override
    public float getTextWidth()
    {
        return 0;
    }

    /**
     * Normal-state background; getBgColor_p below gives the pressed one.
     */
    @Override
    public int getBgColor_n()
    {
        return 0xFFE6455A;
    }

    @Override
    public int getBgColor_p()
    {
        return 0xFFB83446;
    }

    /**
     * Both line colours are transparent and the line width is 0, so no outline is drawn in either
     * state.
     */
    @Override
    public int getLineColor_n()
    {
        return Color.TRANSPARENT;
    }

    @Override
    public int getLineColor_p()
    {
        return Color.TRANSPARENT;
    }

    @Override
    public float getLineWidth()
    {
        return 0;
    }

    @Override
    public float getConner()
    {
        // The corner value is 4 passed through UIHelper.dip2px with this view's context.
        return UIHelper.dip2px(getContext(), 4f);
    }

    @Override
    public int getTextColor_n()
    {
        return Color.WHITE;
    }

    @Override
    public int getTextColor_p()
    {
        return Color.WHITE;
    }

}

/*
 * Arranges the visible children in rows. onMeasure and onLayout run the same wrapping walk, so a
 * child starts a new row at the same point in both passes, and the measured size covers the rows
 * that onLayout then places. setChildViewList swaps the whole set of children, first detaching
 * each view from any parent it still has.
 */
package com.jiujie.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its children out left to right and wraps to a new line when a child does not fit (e.g. a
 * cloud of tags), with a gap between children and between lines.
 */
public class AutoFillLineViewGroup extends ViewGroup {

    /**
     * The gap is 8 dp rounded to whole pixels, so at density 2.0 it is (int) (16 + 0.5) = 16 px.
     * It separates both neighbours in a row and consecutive rows.
     */
    private final int gap;

    public AutoFillLineViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFillLineViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Replaces the children by the views of the list. */
    public void setChildViewList(List<? extends View> views) {
        removeAllViews();
        if (views != null) {
            for (View view : views) {
                // addView throws if the view already has a parent, so the view is taken out of its
                // old parent first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width gives no limit, so the children never wrap.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The x > 0 test keeps a child that is wider than the row on the current row instead
            // of leaving an empty row. Example: with maxWidth 300, gap 16 and three children 100
            // px wide, x is 232 after two of them; 232 + 100 > 300, so the third moves to y =
            // lineHeight + 16.
            if (x > 0 && x + cw > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += cw;
            // The width is recorded before the gap is added, so a trailing gap never widens the
            // view.
            usedWidth = Math.max(usedWidth, x);
            x += gap;
            lineHeight = Math.max(lineHeight, ch);
        }
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        // y is the top of the last row, so adding that row's height gives the content height. With
        // no visible children the height is the padding alone.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The final width is used here. The rows match measurement only when it equals the width
        // that onMeasure wrapped against.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x > 0 && x + cw > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + cw, top + ch);
            x += cw + gap;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}

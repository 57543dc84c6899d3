/*
 * Builds five star ImageViews of fixed size once, at construction. setNum then sets each star to
 * the on or off drawable.
 */
package com.jiujie.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jiujie.base.R;

/**
 * Row of five stars; {@link #setNum(int)} fills the first num of them.
 */
public class RatingBarCustom extends LinearLayout {

    private static final int MAX = 5;

    public RatingBarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // The stars are 12 dp square, rounded to pixels, with a right margin of a quarter of that:
        // at density 2.0 they are 24 px with a 6 px margin.
        int size = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < MAX; i++) {
            ImageView star = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 4;
            addView(star, params);
        }
        setNum(0);
    }

    /**
     * A num of zero or less leaves every star off, and a num of 5 or more turns every star on.
     */
    public void setNum(int num) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < num ? R.drawable.jj_star_on : R.drawable.jj_star_off);
        }
    }
}

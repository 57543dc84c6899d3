// Replacement for FlycoDialog's BottomBaseDialog (own code): a bottom sheet dialog.
package com.flyco.dialog.widget.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Replacement for FlycoDialog's BottomBaseDialog (own code): a full-width sheet at the bottom of
 * the screen that slides up when shown and down when dismissed (unless other animations are set).
 */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    public BottomBaseDialog(Context context) {
        super(context);
        mWidthScale = 1;
        showAnim(new BaseAnimatorSet() {
            @Override
            public void setAnimation(View view) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY",
                        view.getHeight() > 0 ? view.getHeight() : 250 * view.getResources().getDisplayMetrics().density, 0));
            }
        }.duration(300));
        dismissAnim(new BaseAnimatorSet() {
            @Override
            public void setAnimation(View view) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight()));
            }
        }.duration(300));
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }
}

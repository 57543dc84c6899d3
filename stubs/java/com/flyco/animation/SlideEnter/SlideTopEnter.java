// Replacement for FlycoAnimation's SlideTopEnter (own code).
package com.flyco.animation.SlideEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Replacement for FlycoAnimation's SlideTopEnter (own code): the view slides down into place
 * from above while fading in.
 */
public class SlideTopEnter extends BaseAnimatorSet {

    public SlideTopEnter() {
        duration = 600;
    }

    @Override
    public void setAnimation(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -250 * density, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1));
    }
}

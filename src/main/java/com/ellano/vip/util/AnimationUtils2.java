/*
 * Helpers that run property animations on a View with Android's animator framework. Each builder
 * starts its animation at once, and some hand back the Animator so the caller can stop it later.
 * The trailing null-safe helpers check, start and cancel such a returned Animator without the
 * caller testing for null or for the running state.
 */
package com.ellano.vip.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

/**
 * 动画效果工具类
 */
public final class AnimationUtils2 {
    /**
     * Throwing here means the class cannot be instantiated, even through reflection.
     */
    private AnimationUtils2() {
        throw new AssertionError();
    }

    /**
     * Both axes run in one AnimatorSet so they stay in sync: 1 → 1.4 (overshoot), then 0.9
     * (undershoot), then back to 1, all within duration milliseconds.
     */
    public static void playBounce(View view, int duration) {
        AnimatorSet animators = new AnimatorSet();
        animators.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, 1.4f, 0.9f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 1.4f, 0.9f, 1)
        );
        animators.setDuration(duration);
        animators.start();
    }

    public static Animator slideTranslationY(View view, int from, int to, int duration) {
        // The int offsets are widened to float pixels for the translationY property, which is
        // applied relative to the view's layout position.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration);
        oa.start();
        return oa;
    }

    /**
     * 缩放控件
     */
    public static Animator pulseScale(View view, float from, float to, int duration) {
        // Each axis reverses and repeats forever, so the view keeps pulsing between from and to
        // until the returned set is cancelled.
        ValueAnimator scaleAniX = ObjectAnimator.ofFloat(view, "scaleX", from, to).setDuration(duration);
        scaleAniX.setRepeatMode(ValueAnimator.REVERSE);
        scaleAniX.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator scaleAniY = ObjectAnimator.ofFloat(view, "scaleY", from, to).setDuration(duration);
        scaleAniY.setRepeatMode(ValueAnimator.REVERSE);
        scaleAniY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleAniX, scaleAniY);
        scaleSet.start();
        return scaleSet;
    }

    /**
     * 动画缩放控件高度
     */
    public static void animateHeight(final View view, final int startHeight, int endHeight, int duration, boolean isReset, ValueAnimator.AnimatorUpdateListener l) {
        // The height is animated by rewriting LayoutParams.height on every frame, which triggers a
        // new layout pass, while alpha tracks the ratio to startHeight.
        ValueAnimator anim = ValueAnimator.ofInt(startHeight, endHeight).setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                // Alpha is the current height over the starting height; for example, with
                // startHeight 200 and a frame value of 100, alpha is 0.5.
                float temp = val * 1.0f / startHeight;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = val;
                view.setLayoutParams(layoutParams);
                view.setAlpha(temp);
            }
        });
        // The caller's listener is added after the internal one, so on each frame it runs once the
        // height and alpha have been applied.
        anim.addUpdateListener(l);
        anim.setInterpolator(new AccelerateInterpolator());
        // With isReset the animation plays forward, then once in reverse, back to startHeight, so
        // it takes twice duration in all.
        if (isReset) {
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.setRepeatCount(1);
        }
        anim.start();
    }

    public static boolean isAnimatorRunning(Animator animator) {
        return animator != null && animator.isRunning();
    }

    public static void startAnimator(Animator animator) {
        // A running animator is left alone, so calling this repeatedly never restarts it from the
        // beginning.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }


    public static void cancelAnimator(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Behaves the same as cancelAnimator: null or idle animators are ignored.
     */
    public static void cancelRunning(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}

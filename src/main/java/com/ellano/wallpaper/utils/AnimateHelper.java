/*
 * Static helpers that start property animations on a view and stop them later. The two start
 * methods return the running Animator. The caller keeps it and passes it back to isRunning,
 * stopAnimator or deleteAnimator, and each of these three accepts null.
 */
package com.ellano.wallpaper.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画
 */
public final class AnimateHelper {

    private AnimateHelper() {
        // Throws even when reached through reflection, so the class is never instantiated.
        throw new AssertionError();
    }

    /**
     * 竖直方向 平移 view (translationY 从 from 到 to)
     * @return 已开始的动画
     */
    public static Animator doMoveVertical(View view, int from, int to, long duration) {
        // from and to are pixel offsets from the view's laid-out position, not absolute
        // coordinates.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * 心跳效果：放大后 回到原大小
     */
    public static Animator doHeartBeat(View view, long duration) {
        // The four values are evenly spaced keyframes: with duration 600 each step (grow, shrink
        // below size, settle) takes a third of the run, and X and Y share values so the shape is
        // kept.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.4f, 0.9f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.4f, 0.9f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(duration);
        set.start();
        return set;
    }

    public static boolean isRunning(Animator animator) {
        return animator != null && animator.isRunning();
    }

    /**
     * 停止动画，view 停在当前位置
     */
    public static void stopAnimator(Animator animator) {
        if (animator != null && animator.isRunning()) {
            // cancel leaves the property where it is rather than jumping to the end value.
            animator.cancel();
        }
    }

    /**
     * 停止动画 并移除监听 (页面销毁时)
     */
    public static void deleteAnimator(Animator animator) {
        if (animator != null) {
            // Listeners are removed first, so cancel does not fire their cancel or end callbacks
            // on a page being destroyed.
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}

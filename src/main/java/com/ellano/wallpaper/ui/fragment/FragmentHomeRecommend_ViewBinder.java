/*
 * Butter Knife view binder: bind casts the target to FragmentHomeRecommend and returns a new
 * FragmentHomeRecommendBinder, built from that target, the finder and the source, as the Unbinder.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentHomeRecommend_ViewBinder implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.createUnbinder(finder, (FragmentHomeRecommend) target, source);
    }

    public Unbinder createUnbinder(Finder finder, FragmentHomeRecommend target, Object source) {
        return new FragmentHomeRecommendBinder<>(target, finder, source);
    }
}

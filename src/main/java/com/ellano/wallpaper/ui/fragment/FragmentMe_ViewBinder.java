/*
 * Passes ButterKnife view binding for FragmentMe to a new FragmentMeBinder built from the target,
 * finder and source.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMe_ViewBinder implements ViewBinder<FragmentMe> {
    @Override
    public Unbinder bind(Finder finder, FragmentMe target, Object source) {
        return new FragmentMeBinder<>(target, finder, source);
    }
}

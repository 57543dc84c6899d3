/*
 * Passes ButterKnife view binding for HelperFragment to a new HelperFragmentBinder built from the
 * target, finder and source.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelperFragment_ViewBinder implements ViewBinder<HelperFragment> {
    @Override
    public Unbinder bind(Finder finder, HelperFragment target, Object source) {
        return new HelperFragmentBinder<>(target, finder, source);
    }
}

/*
 * Passes ButterKnife view binding for SearchFragment to a new SearchFragmentBinder built from the
 * target, finder and source.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFragment_ViewBinder implements ViewBinder<SearchFragment> {
    @Override
    public Unbinder bind(Finder finder, SearchFragment target, Object source) {
        return new SearchFragmentBinder<>(target, finder, source);
    }
}

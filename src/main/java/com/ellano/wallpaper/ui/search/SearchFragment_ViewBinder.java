/*
 * Butter Knife view binder for SearchFragment; bind hands the target, finder and source to a new
 * SearchFragmentUnbinder.
 */
package com.ellano.wallpaper.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFragment_ViewBinder implements ViewBinder<SearchFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchFragment target, Object source) {
    return new SearchFragmentUnbinder<>(target, finder, source);
  }
}

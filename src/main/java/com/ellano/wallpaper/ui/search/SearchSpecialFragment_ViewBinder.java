/*
 * Butter Knife view binder for SearchSpecialFragment; bind hands the target, finder and source to
 * a new SearchSpecialFragmentUnbinder.
 */
package com.ellano.wallpaper.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchSpecialFragment_ViewBinder implements ViewBinder<SearchSpecialFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchSpecialFragment target, Object source) {
    return new SearchSpecialFragmentUnbinder<>(target, finder, source);
  }
}

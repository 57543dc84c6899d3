/*
 * Butter Knife view binder for SearchActivity; bind hands the target, finder and source to a new
 * SearchActivityUnbinder.
 */
package com.ellano.wallpaper.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }
}

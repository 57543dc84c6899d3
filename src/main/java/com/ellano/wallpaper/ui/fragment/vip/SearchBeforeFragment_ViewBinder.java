/*
 * Passes the fragment, finder and source to SearchBeforeFragmentBinder and returns that as the
 * Unbinder for this binding.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchBeforeFragment_ViewBinder implements ViewBinder<SearchBeforeFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchBeforeFragment target, Object source) {
    return new SearchBeforeFragmentBinder<>(target, finder, source);
  }
}

/*
 * Binds a SearchPictureFragment.Header by handing it, with the finder and source, to
 * SearchPictureFragmentHeaderBinder and returning that as the Unbinder.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPictureFragment$Header_ViewBinder implements ViewBinder<SearchPictureFragment.Header> {
  @Override
  public Unbinder bind(Finder finder, SearchPictureFragment.Header target, Object source) {
    return new SearchPictureFragmentHeaderBinder<>(target, finder, source);
  }
}

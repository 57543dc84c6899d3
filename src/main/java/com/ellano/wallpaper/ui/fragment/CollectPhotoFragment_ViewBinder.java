/*
 * Builds a CollectPhotoFragmentBinder for the fragment from the finder and source and returns it
 * as the Unbinder; bind and bindFragment behave identically.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class
CollectPhotoFragment_ViewBinder implements ViewBinder<CollectPhotoFragment> {
  @Override
  public Unbinder bind(Finder finder, CollectPhotoFragment target, Object source) {
    return new CollectPhotoFragmentBinder<>(target, finder, source);
  }

  public Unbinder bindFragment(Finder finder, CollectPhotoFragment target, Object source) {
    return new CollectPhotoFragmentBinder<>(target, finder, source);
  }
}

/*
 * Builds a DownPhotoFragmentBinder for the fragment from the finder and source and returns it as
 * the Unbinder; bind and bindFragment behave identically.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class
DownPhotoFragment_ViewBinder implements ViewBinder<DownPhotoFragment> {
  @Override
  public Unbinder bind(Finder finder, DownPhotoFragment target, Object source) {
    return new DownPhotoFragmentBinder<>(target, finder, source);
  }

  public Unbinder bindFragment(Finder finder, DownPhotoFragment target, Object source) {
    return new DownPhotoFragmentBinder<>(target, finder, source);
  }
}

/*
 * Builds an AdviseFragmentBinder for the fragment from the finder and source and returns it as the
 * Unbinder; bind and bindFragment behave identically.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class
AdviseFragment_ViewBinder implements ViewBinder<AdviseFragment> {
  @Override
  public Unbinder bind(Finder finder, AdviseFragment target, Object source) {
    return new AdviseFragmentBinder<>(target, finder, source);
  }

  public Unbinder bindFragment(Finder finder, AdviseFragment target, Object source) {
    return new AdviseFragmentBinder<>(target, finder, source);
  }
}

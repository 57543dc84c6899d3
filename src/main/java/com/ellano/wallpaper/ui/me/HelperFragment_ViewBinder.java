/*
 * ButterKnife view binder for HelperFragment: bind just forwards to createBinding, which returns a
 * new HelperFragmentBinding built from target, finder and source.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelperFragment_ViewBinder implements ViewBinder<HelperFragment> {
  @Override
  public Unbinder bind(Finder finder, HelperFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, HelperFragment target, Object source) {
    return new HelperFragmentBinding<>(target, finder, source);
  }
}

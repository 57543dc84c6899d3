/*
 * Entry point for view binding of VipVideoDetailFragment: bind returns a new binder built from the
 * given target, finder and source.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipVideoDetailFragment_ViewBinder implements ViewBinder<VipVideoDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, VipVideoDetailFragment target, Object source) {
    return new VipVideoDetailFragmentBinder<>(target, finder, source);
  }
}

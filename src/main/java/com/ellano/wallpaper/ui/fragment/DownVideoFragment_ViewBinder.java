/*
 * Connects DownVideoFragment to ButterKnife's ViewBinder contract: bind forwards to bindFragment,
 * which builds a DownVideoFragmentBinder for the target, finder and source and returns it as the
 * Unbinder.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownVideoFragment_ViewBinder implements ViewBinder<DownVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, DownVideoFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, DownVideoFragment target, Object source) {
    return new DownVideoFragmentBinder<DownVideoFragment>(target, finder, source);
  }
}

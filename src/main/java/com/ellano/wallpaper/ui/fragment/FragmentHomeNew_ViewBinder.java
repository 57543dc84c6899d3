/*
 * Provides ButterKnife's binding for FragmentHomeNew: bind delegates to bindView, which wraps the
 * target, finder and source in a new FragmentHomeNewBinder and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentHomeNew_ViewBinder implements ViewBinder<FragmentHomeNew> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentHomeNew target, Object source) {
    return bindView(finder, target, source);
  }

  public Unbinder bindView(final Finder finder, final FragmentHomeNew target, Object source) {
    return new FragmentHomeNewBinder<>(target, finder, source);
  }
}

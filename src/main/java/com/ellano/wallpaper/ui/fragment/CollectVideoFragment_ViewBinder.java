package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class
CollectVideoFragment_ViewBinder implements ViewBinder<CollectVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, CollectVideoFragment target, Object source) {
    // Both entry points build the same binder, so plain binding and fragment binding end up
    // identical.
    return new CollectVideoFragmentBinder<>(target, finder, source);
  }

  public Unbinder bindFragment(Finder finder, CollectVideoFragment target, Object source) {
    return new CollectVideoFragmentBinder<>(target, finder, source);
  }
}

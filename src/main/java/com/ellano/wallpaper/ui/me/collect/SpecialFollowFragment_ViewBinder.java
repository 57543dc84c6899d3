/*
 * Casts the target to SpecialFollowFragment and returns a new SpecialFollowFragment_ViewBinding
 * for ButterKnife; any other target type makes the cast throw ClassCastException.
 */
package com.ellano.wallpaper.ui.me.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialFollowFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (SpecialFollowFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, SpecialFollowFragment target, Object source) {
    return new SpecialFollowFragment_ViewBinding<>(target, finder, source);
  }
}

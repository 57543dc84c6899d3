/*
 * Butter Knife view binder for SpecialFragment: bind delegates to createUnbinder, which returns a
 * new SpecialFragmentUnbinder built from the target, finder and source.
 */
package com.ellano.wallpaper.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialFragment_ViewBinder implements ViewBinder<SpecialFragment> {
  @Override
  public Unbinder bind(Finder finder, SpecialFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SpecialFragment target, Object source) {
    return new SpecialFragmentUnbinder<>(target, finder, source);
  }
}

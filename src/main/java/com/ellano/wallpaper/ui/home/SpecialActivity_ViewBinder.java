/*
 * Butter Knife view binder for SpecialActivity: bind delegates to createUnbinder, which returns a
 * new SpecialActivityUnbinder built from the target, finder and source.
 */
package com.ellano.wallpaper.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialActivity_ViewBinder implements ViewBinder<SpecialActivity> {
  @Override
  public Unbinder bind(Finder finder, SpecialActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SpecialActivity target, Object source) {
    return new SpecialActivityUnbinder<>(target, finder, source);
  }
}

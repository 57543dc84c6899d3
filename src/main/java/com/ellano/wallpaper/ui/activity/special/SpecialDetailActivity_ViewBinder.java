/*
 * Binds a SpecialDetailActivity by passing the finder, target and source to a new
 * SpecialDetailActivityUnbinder, whose constructor does the view lookups and sets the click
 * listeners.
 */
package com.ellano.wallpaper.ui.activity.special;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialDetailActivity_ViewBinder implements ViewBinder<SpecialDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SpecialDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SpecialDetailActivity target, Object source) {
    return new SpecialDetailActivityUnbinder<>(target, finder, source);
  }
}

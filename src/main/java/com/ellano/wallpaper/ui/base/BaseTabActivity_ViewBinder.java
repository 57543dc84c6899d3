/*
 * Casts the bound object to BaseTabActivity and returns a new BaseTabActivityBinding for it; any
 * other type fails the cast with a ClassCastException.
 */
package com.ellano.wallpaper.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseTabActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object obj, Object source) {
    return bindTabActivity(finder, (BaseTabActivity) obj, source);
  }

  public Unbinder bindTabActivity(Finder finder, BaseTabActivity target, Object source) {
    return new BaseTabActivityBinding<>(target, finder, source);
  }
}

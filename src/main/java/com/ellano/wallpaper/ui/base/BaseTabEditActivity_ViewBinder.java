/*
 * Casts the bound object to BaseTabEditActivity and returns a BaseTabEditActivityBinding, which
 * binds the tab views as well as the edit views; any other type fails the cast.
 */
package com.ellano.wallpaper.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseTabEditActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object obj, Object source) {
    return bindTabEditActivity(finder, (BaseTabEditActivity) obj, source);
  }

  public Unbinder bindTabEditActivity(Finder finder, BaseTabEditActivity target, Object source) {
    return new BaseTabEditActivityBinding<>(target, finder, source);
  }
}

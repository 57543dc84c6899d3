/*
 * Hands ButterKnife a new BaseActivity_ViewBinding for the given target, finder and source
 * whenever a BaseActivity is bound.
 */
package com.ellano.wallpaper.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseActivity_ViewBinder implements ViewBinder<BaseActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseActivity target, Object source) {
    return new BaseActivity_ViewBinding<>(target, finder, source);
  }
}

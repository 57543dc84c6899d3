/*
 * Hands ButterKnife a new BaseFragment_ViewBinding for the given target, finder and source
 * whenever a BaseFragment is bound.
 */
package com.ellano.wallpaper.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseFragment_ViewBinder implements ViewBinder<BaseFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseFragment target, Object source) {
    return new BaseFragment_ViewBinding<>(target, finder, source);
  }
}

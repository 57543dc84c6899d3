/*
 * ButterKnife binder for InterestActivity. bind forwards to bindActivity, which builds an
 * InterestActivityUnbinder from the target, finder and source and returns it so the bindings can
 * be released later.
 */
package com.ellano.wallpaper.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterestActivity_ViewBinder implements ViewBinder<InterestActivity> {
  @Override
  public Unbinder bind(Finder finder, final InterestActivity target, Object source) {
      return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, final InterestActivity target, Object source) {
    return new InterestActivityUnbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife view binder for SplashAdActivity: bind delegates to bindActivity, which wraps
 * target, finder and source in a SplashAdActivityUnbinder that later releases the bindings.
 */
package com.ellano.wallpaper.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashAdActivity_ViewBinder implements ViewBinder<SplashAdActivity> {
  @Override
  public Unbinder bind(Finder finder, SplashAdActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SplashAdActivity target, Object source) {
    return new SplashAdActivityUnbinder<SplashAdActivity>(target, finder, source);
  }
}

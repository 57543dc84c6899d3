/*
 * Entry point used for binding WelcomeActivity. Both methods just build a WelcomeActivityUnbinder,
 * and the views are bound in its constructor.
 */
package com.ellano.wallpaper.ui.activity.launch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * butterknife 帮助类
 */
public final class WelcomeActivity_ViewBinder implements ViewBinder<WelcomeActivity> {
  @Override
  public Unbinder bind(Finder finder, WelcomeActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, WelcomeActivity target, Object source) {
    return new WelcomeActivityUnbinder<>(target,finder,source);
  }
}

/*
 * Lets ButterKnife bind a LoginActivity. bind hands off to createBinder, which builds a
 * LoginActivityUnbinder for the target and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.activity.launch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityUnbinder<LoginActivity>(target, finder, source);
  }
}

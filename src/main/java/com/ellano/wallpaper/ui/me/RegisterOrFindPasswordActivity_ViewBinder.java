/*
 * Lets ButterKnife bind a RegisterOrFindPasswordActivity by creating its _ViewBinding from the
 * target, finder and source; the returned Unbinder releases those bindings.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterOrFindPasswordActivity_ViewBinder implements ViewBinder<RegisterOrFindPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterOrFindPasswordActivity target, Object source) {
    return new RegisterOrFindPasswordActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Fits the activity into ButterKnife's ViewBinder contract: bind builds a
 * RegisterOrFindPasswordActivityUnbinder from the target, finder and source and returns it.
 */
package com.ellano.wallpaper.ui.activity.launch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterOrFindPasswordActivity_ViewBinder implements ViewBinder<RegisterOrFindPasswordActivity> {
  @Override public Unbinder bind(Finder finder, RegisterOrFindPasswordActivity target,
      Object source) {
    return new RegisterOrFindPasswordActivityUnbinder<>(target, finder, source);
  }
}

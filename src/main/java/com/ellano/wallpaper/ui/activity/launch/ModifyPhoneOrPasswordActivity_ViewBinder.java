/*
 * ButterKnife view binder: bind passes the target activity, the finder and the source to a new
 * ModifyPhoneOrPasswordActivityUnbinder and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.activity.launch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPhoneOrPasswordActivity_ViewBinder implements ViewBinder<ModifyPhoneOrPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPhoneOrPasswordActivity target, Object source) {
    return new ModifyPhoneOrPasswordActivityUnbinder<>(target, finder, source);
  }
}

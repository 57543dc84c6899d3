/*
 * Butter Knife binder for ModifyPhoneOrPasswordActivity: bind passes target, finder and source to
 * a new ModifyPhoneOrPasswordActivity_Unbinder and returns it.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ModifyPhoneOrPasswordActivity_ViewBinder<T extends ModifyPhoneOrPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ModifyPhoneOrPasswordActivity_Unbinder<>(target, finder, source);
  }
}

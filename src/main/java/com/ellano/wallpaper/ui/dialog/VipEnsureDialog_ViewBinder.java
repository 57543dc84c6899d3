/*
 * ButterKnife's binder for VipEnsureDialog. bind delegates to createUnbinder, which returns a new
 * VipEnsureDialogBinder built from the dialog, finder and source as the Unbinder for later
 * release.
 */
package com.ellano.wallpaper.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipEnsureDialog_ViewBinder implements ViewBinder<VipEnsureDialog> {
  @Override
  public Unbinder bind(Finder finder, VipEnsureDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      VipEnsureDialog target, Object source) {
    return new VipEnsureDialogBinder<>(target, finder, source);
  }
}

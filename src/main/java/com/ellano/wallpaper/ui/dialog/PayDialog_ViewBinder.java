/*
 * Casts the bound object to PayDialog and returns a PayDialogUnbinder holding its bindings; any
 * other type fails the cast.
 */
package com.ellano.wallpaper.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object obj, Object source) {
    return bindDialog(finder, (PayDialog) obj, source);
  }

  public Unbinder bindDialog(Finder finder, PayDialog target, Object source) {
    return new PayDialogUnbinder<>(target, finder, source);
  }
}

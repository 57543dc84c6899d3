/*
 * Casts the bound object to HongBaoDialog and returns a HongBaoDialogUnbinder holding its
 * bindings; any other type fails the cast.
 */
package com.ellano.wallpaper.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HongBaoDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object obj, Object source) {
    return bindDialog(finder, (HongBaoDialog) obj, source);
  }

  public Unbinder bindDialog(Finder finder, HongBaoDialog target, Object source) {
    return new HongBaoDialogUnbinder<>(target, finder, source);
  }
}

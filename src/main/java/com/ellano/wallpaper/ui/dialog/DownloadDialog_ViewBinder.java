/*
 * Casts the bound object to DownloadDialog and returns a DownloadDialogUnbinder holding its
 * bindings; any other type fails the cast.
 */
package com.ellano.wallpaper.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object obj, Object source) {
    return bindDialog(finder, (DownloadDialog) obj, source);
  }

  public Unbinder bindDialog(Finder finder, DownloadDialog target, Object source) {
    return new DownloadDialogUnbinder<>(target, finder, source);
  }
}

/*
 * Casts the bound object to CommentDelDialog and returns a CommentDelDialogUnbinder holding its
 * bindings; any other type fails the cast.
 */
package com.ellano.wallpaper.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentDelDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object obj, Object source) {
    return bindDialog(finder, (CommentDelDialog) obj, source);
  }

  public Unbinder bindDialog(Finder finder, CommentDelDialog target, Object source) {
    return new CommentDelDialogUnbinder<>(target, finder, source);
  }
}

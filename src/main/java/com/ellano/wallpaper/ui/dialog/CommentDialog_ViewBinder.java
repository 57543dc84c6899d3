/*
 * Casts the bound object to CommentDialog and returns a CommentDialogUnbinder holding its
 * bindings; any other type fails the cast.
 */
package com.ellano.wallpaper.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object obj, Object source) {
    return bindDialog(finder, (CommentDialog) obj, source);
  }

  public Unbinder bindDialog(Finder finder, CommentDialog target, Object source) {
    return new CommentDialogUnbinder<>(target, finder, source);
  }
}

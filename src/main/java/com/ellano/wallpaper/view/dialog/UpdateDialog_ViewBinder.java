/*
 * Creates an UpdateDialog_ViewBinding for ButterKnife so the update dialog's fields get bound.
 */
package com.ellano.wallpaper.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateDialog_ViewBinder implements ViewBinder<UpdateDialog> {
  @Override
  public Unbinder bind(Finder finder, UpdateDialog target, Object source) {
    return new UpdateDialog_ViewBinding<>(target, finder, source);
  }
}

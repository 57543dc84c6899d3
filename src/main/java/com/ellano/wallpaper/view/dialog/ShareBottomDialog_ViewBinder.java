/*
 * Creates a ShareBottomDialog_ViewBinding for ButterKnife so the share rows get bound to their
 * views.
 */
package com.ellano.wallpaper.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareBottomDialog_ViewBinder implements ViewBinder<ShareBottomDialog> {
  @Override
  public Unbinder bind(Finder finder, ShareBottomDialog target, Object source) {
    return new ShareBottomDialog_ViewBinding<>(target, finder, source);
  }
}

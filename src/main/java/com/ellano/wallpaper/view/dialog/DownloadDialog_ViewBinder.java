/*
 * Creates a DownloadDialog_ViewBinding for ButterKnife so the dialog's @BindView fields get their
 * views.
 */
package com.ellano.wallpaper.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadDialog_ViewBinder implements ViewBinder<DownloadDialog> {
  @Override
  public Unbinder bind(Finder finder, DownloadDialog target, Object source) {
    return new DownloadDialog_ViewBinding<>(target, finder, source);
  }
}

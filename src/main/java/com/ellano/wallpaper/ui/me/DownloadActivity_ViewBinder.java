/*
 * Gives ButterKnife the binder for DownloadActivity: each bind call builds a
 * DownloadActivity_ViewBinding from the target, finder and source.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadActivity_ViewBinder implements ViewBinder<DownloadActivity> {
  @Override
  public Unbinder bind(Finder finder, DownloadActivity target, Object source) {
    return new DownloadActivity_ViewBinding<>(target, finder, source);
  }
}

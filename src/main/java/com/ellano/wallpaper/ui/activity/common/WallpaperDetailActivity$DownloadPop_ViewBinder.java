/*
 * Adapter that ButterKnife uses to bind the download popup's views; bind hands the popup, finder
 * and source to DownloadPopBinder and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WallpaperDetailActivity$DownloadPop_ViewBinder implements ViewBinder<WallpaperDetailActivity.DownloadPop> {
  @Override
  public Unbinder bind(Finder finder, WallpaperDetailActivity.DownloadPop target, Object source) {
    return new DownloadPopBinder<>(target, finder, source);
  }
}

/*
 * Creates the ButterKnife binding for WallpaperDetailActivity's DownloadPop popup by passing the
 * target, finder and source to WallpaperDetailActivity$DownloadPop_ViewBinding.
 */
package com.ellano.wallpaper.ui.detail.wallpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WallpaperDetailActivity$DownloadPop_ViewBinder implements ViewBinder<WallpaperDetailActivity.DownloadPop> {
  @Override
  public Unbinder bind(Finder finder, WallpaperDetailActivity.DownloadPop target, Object source) {
    return new WallpaperDetailActivity$DownloadPop_ViewBinding<>(target, finder, source);
  }
}

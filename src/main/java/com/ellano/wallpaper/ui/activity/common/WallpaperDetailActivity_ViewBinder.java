/*
 * Links ButterKnife's bind call for WallpaperDetailActivity to WallpaperDetailActivityBinder. bind
 * forwards to createUnbinder, which returns the object built from target, finder and source for
 * later unbinding.
 */
package com.ellano.wallpaper.ui.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WallpaperDetailActivity_ViewBinder implements ViewBinder<WallpaperDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, WallpaperDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, WallpaperDetailActivity target, Object source) {
    return new WallpaperDetailActivityBinder<>(target, finder, source);
  }
}

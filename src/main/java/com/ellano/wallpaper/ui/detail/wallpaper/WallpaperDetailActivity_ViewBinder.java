/*
 * Butter Knife binder for WallpaperDetailActivity: bind wraps the target, finder and source in a
 * WallpaperDetailActivity_Unbinder and returns it.
 */
package com.ellano.wallpaper.ui.detail.wallpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WallpaperDetailActivity_ViewBinder implements ViewBinder<WallpaperDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, WallpaperDetailActivity target, Object source) {
    return new WallpaperDetailActivity_Unbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for WallpaperCommentActivity: bind wraps the target, finder and source in a
 * WallpaperCommentActivity_Unbinder and returns it.
 */
package com.ellano.wallpaper.ui.detail.wallpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WallpaperCommentActivity_ViewBinder implements ViewBinder<WallpaperCommentActivity> {
  @Override
  public Unbinder bind(Finder finder, WallpaperCommentActivity target, Object source) {
    return new WallpaperCommentActivity_Unbinder<>(target, finder, source);
  }
}

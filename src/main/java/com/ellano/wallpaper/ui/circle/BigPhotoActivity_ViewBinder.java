/*
 * Lets ButterKnife bind BigPhotoActivity: bind passes the activity, finder and source to a new
 * BigPhotoActivityUnbinder and returns it.
 */
package com.ellano.wallpaper.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BigPhotoActivity_ViewBinder implements ViewBinder<BigPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, BigPhotoActivity target, Object source) {
    return new BigPhotoActivityUnbinder<>(target, finder, source);
  }
}

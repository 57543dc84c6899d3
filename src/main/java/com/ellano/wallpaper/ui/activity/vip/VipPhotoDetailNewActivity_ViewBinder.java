/*
 * Binds the activity's annotated views and clicks by creating a VipPhotoDetailNewActivityBinding
 * for the target, finder and source, returned as an Unbinder.
 */
package com.ellano.wallpaper.ui.activity.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipPhotoDetailNewActivity_ViewBinder implements ViewBinder<VipPhotoDetailNewActivity> {
  @Override
  public Unbinder bind(Finder finder, final VipPhotoDetailNewActivity target, Object source) {
    return new VipPhotoDetailNewActivityBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind this activity by creating a VipVideoDetailNewActivityBinding from the
 * target, finder and source, and returning it as the Unbinder.
 */
package com.ellano.wallpaper.ui.activity.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipVideoDetailNewActivity_ViewBinder implements ViewBinder<VipVideoDetailNewActivity> {
  @Override
  public Unbinder bind(Finder finder, VipVideoDetailNewActivity target, Object source) {
    return new VipVideoDetailNewActivityBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind this activity by creating a VipTagPictureListActivityBinding from the
 * target, finder and source, and returning it as the Unbinder.
 */
package com.ellano.wallpaper.ui.activity.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipTagPictureListActivity_ViewBinder implements ViewBinder<VipTagPictureListActivity> {
  @Override
  public Unbinder bind(Finder finder, VipTagPictureListActivity target, Object source) {
    return new VipTagPictureListActivityBinding<>(target, finder, source);
  }
}

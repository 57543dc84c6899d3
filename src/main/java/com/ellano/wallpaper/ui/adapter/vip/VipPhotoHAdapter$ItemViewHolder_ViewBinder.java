/*
 * Implements Butter Knife's ViewBinder for VipPhotoHAdapter.ItemViewHolder: bind forwards to
 * bindHolder, which builds a VipPhotoHViewBinder from the target, finder and source and returns it
 * as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class VipPhotoHAdapter$ItemViewHolder_ViewBinder implements ViewBinder<VipPhotoHAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipPhotoHAdapter.ItemViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, VipPhotoHAdapter.ItemViewHolder target,
      Object source) {
    return new VipPhotoHViewBinder<>(target, finder, source);
  }
}

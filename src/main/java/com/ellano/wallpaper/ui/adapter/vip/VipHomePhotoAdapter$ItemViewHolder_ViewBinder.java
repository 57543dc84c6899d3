/*
 * Supplies Butter Knife's ViewBinder for VipHomePhotoAdapter.ItemViewHolder by returning a new
 * VipHomePhotoViewBinder from target, finder and source.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipHomePhotoAdapter$ItemViewHolder_ViewBinder implements ViewBinder<VipHomePhotoAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipHomePhotoAdapter.ItemViewHolder target, Object source) {
    return new VipHomePhotoViewBinder<>(target, finder, source);
  }
}

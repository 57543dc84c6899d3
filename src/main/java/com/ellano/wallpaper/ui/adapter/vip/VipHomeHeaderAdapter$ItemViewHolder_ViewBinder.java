/*
 * Supplies Butter Knife's ViewBinder for VipHomeHeaderAdapter.ItemViewHolder by returning a new
 * VipHomeHeaderViewBinder from target, finder and source.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipHomeHeaderAdapter$ItemViewHolder_ViewBinder implements ViewBinder<VipHomeHeaderAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipHomeHeaderAdapter.ItemViewHolder target, Object source) {
    return new VipHomeHeaderViewBinder<>(target, finder, source);
  }
}

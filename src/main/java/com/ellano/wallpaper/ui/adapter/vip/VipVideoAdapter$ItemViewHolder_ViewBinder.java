/*
 * Implements Butter Knife's ViewBinder for VipVideoAdapter.ItemViewHolder: bind forwards to
 * bindHolder, which builds a VipVideoViewBinder from the target, finder and source and returns it
 * as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class VipVideoAdapter$ItemViewHolder_ViewBinder implements ViewBinder<VipVideoAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipVideoAdapter.ItemViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, VipVideoAdapter.ItemViewHolder target, Object source) {
    return new VipVideoViewBinder<>(target, finder, source);
  }
}

/*
 * Implements Butter Knife's ViewBinder for VipWayAdapter.ItemViewHolder: bind forwards to
 * bindHolder, which builds a VipWayViewBinder from the target, finder and source and returns it as
 * the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class VipWayAdapter$ItemViewHolder_ViewBinder implements ViewBinder<VipWayAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipWayAdapter.ItemViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, VipWayAdapter.ItemViewHolder target, Object source) {
    return new VipWayViewBinder<>(target, finder, source);
  }
}

/*
 * Implements Butter Knife's ViewBinder for VipVideoHAdapter.ItemViewHolder: bind forwards to
 * bindHolder, which builds a VipVideoHViewBinder from the target, finder and source and returns it
 * as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class VipVideoHAdapter$ItemViewHolder_ViewBinder implements ViewBinder<VipVideoHAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipVideoHAdapter.ItemViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, VipVideoHAdapter.ItemViewHolder target, Object source) {
    return new VipVideoHViewBinder<>(target, finder, source);
  }
}

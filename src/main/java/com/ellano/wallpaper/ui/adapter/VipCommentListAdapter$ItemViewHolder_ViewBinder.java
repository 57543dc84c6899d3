/*
 * Implements Butter Knife's ViewBinder for VipCommentListAdapter.ItemViewHolder by passing target,
 * finder and source to a new VipCommentItemViewBinder and returning it as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipCommentListAdapter$ItemViewHolder_ViewBinder implements ViewBinder<VipCommentListAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipCommentListAdapter.ItemViewHolder target, Object source) {
    return new VipCommentItemViewBinder<>(target, finder, source);
  }
}

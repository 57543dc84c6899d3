/*
 * Implements ButterKnife's ViewBinder for ReplyAdapter.ItemViewHolder: bind forwards to
 * bindItemViewHolder, which returns a new ReplyItemViewHolder_Unbinder from target, finder and
 * source.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReplyAdapter$ItemViewHolder_ViewBinder implements ViewBinder<ReplyAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ReplyAdapter.ItemViewHolder target, Object source) {
    return bindItemViewHolder(finder, target, source);
  }

  public Unbinder bindItemViewHolder(Finder finder, ReplyAdapter.ItemViewHolder target,
      Object source) {
    return new ReplyItemViewHolder_Unbinder<>(target, finder, source);
  }
}

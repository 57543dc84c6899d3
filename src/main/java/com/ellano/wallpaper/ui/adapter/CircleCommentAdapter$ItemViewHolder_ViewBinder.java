/*
 * Implements ButterKnife's ViewBinder for CircleCommentAdapter.ItemViewHolder by passing the
 * holder, finder and source to CircleCommentItemViewHolder_Unbinder and returning it as the
 * Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleCommentAdapter$ItemViewHolder_ViewBinder implements ViewBinder<CircleCommentAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CircleCommentAdapter.ItemViewHolder target, Object source) {
    return new CircleCommentItemViewHolder_Unbinder<>(target, finder, source);
  }
}

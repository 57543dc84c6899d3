/*
 * Implements ButterKnife's ViewBinder for RecommendTagAdapter.ItemViewHolder: bind forwards to
 * bindItemViewHolder, which returns a new RecommendTagItemViewHolder_Unbinder made from the
 * holder, the finder and the source.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendTagAdapter$ItemViewHolder_ViewBinder implements ViewBinder<RecommendTagAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecommendTagAdapter.ItemViewHolder target, Object source) {
    return bindItemViewHolder(finder, target, source);
  }

  public Unbinder bindItemViewHolder(Finder finder,
      RecommendTagAdapter.ItemViewHolder target, Object source) {
    return new RecommendTagItemViewHolder_Unbinder<>(target, finder, source);
  }
}

/*
 * Implements ButterKnife's ViewBinder for RecommendBannerAdapter.ItemViewHolder: bind forwards to
 * bindItemViewHolder, which returns a new RecommendBannerItemViewHolder_Unbinder built from the
 * holder, the finder and the source object.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendBannerAdapter$ItemViewHolder_ViewBinder implements ViewBinder<RecommendBannerAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecommendBannerAdapter.ItemViewHolder target, Object source) {
    return bindItemViewHolder(finder, target, source);
  }

  public Unbinder bindItemViewHolder(Finder finder,
      RecommendBannerAdapter.ItemViewHolder target, Object source) {
    return new RecommendBannerItemViewHolder_Unbinder<>(target, finder, source);
  }
}

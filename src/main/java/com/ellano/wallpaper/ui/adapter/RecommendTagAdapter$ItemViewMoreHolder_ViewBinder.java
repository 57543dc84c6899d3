/*
 * Implements ButterKnife's ViewBinder for RecommendTagAdapter.ItemViewMoreHolder: bind forwards to
 * bindItemViewMoreHolder, which returns a new RecommendTagItemViewMoreHolder_Unbinder made from
 * the holder, the finder and the source object.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendTagAdapter$ItemViewMoreHolder_ViewBinder implements ViewBinder<RecommendTagAdapter.ItemViewMoreHolder> {
  @Override
  public Unbinder bind(Finder finder, RecommendTagAdapter.ItemViewMoreHolder target, Object source) {
    return bindItemViewMoreHolder(finder, target, source);
  }

  public Unbinder bindItemViewMoreHolder(Finder finder,
      RecommendTagAdapter.ItemViewMoreHolder target, Object source) {
    return new RecommendTagItemViewMoreHolder_Unbinder<>(target, finder, source);
  }
}

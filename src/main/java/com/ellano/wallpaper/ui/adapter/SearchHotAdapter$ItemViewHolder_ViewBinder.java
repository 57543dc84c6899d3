/*
 * Implements ButterKnife's ViewBinder for SearchHotAdapter.ItemViewHolder: bind forwards to
 * bindItemViewHolder, which returns a new SearchHotItemViewBinder made from target, finder and
 * source.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchHotAdapter$ItemViewHolder_ViewBinder implements ViewBinder<SearchHotAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchHotAdapter.ItemViewHolder target, Object source) {
    return bindItemViewHolder(finder, target, source);
  }

  public Unbinder bindItemViewHolder(Finder finder, SearchHotAdapter.ItemViewHolder target,
      Object source) {
    return new SearchHotItemViewBinder<>(target, finder, source);
  }
}

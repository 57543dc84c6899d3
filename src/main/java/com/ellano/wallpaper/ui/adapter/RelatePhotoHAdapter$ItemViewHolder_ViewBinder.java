/*
 * Implements ButterKnife's ViewBinder for RelatePhotoHAdapter.ItemViewHolder: bind forwards to
 * bindItemViewHolder, which returns a new RelatePhotoItemViewHolder_Unbinder built from target,
 * finder and source.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelatePhotoHAdapter$ItemViewHolder_ViewBinder implements ViewBinder<RelatePhotoHAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RelatePhotoHAdapter.ItemViewHolder target, Object source) {
    return bindItemViewHolder(finder, target, source);
  }

  public Unbinder bindItemViewHolder(Finder finder, RelatePhotoHAdapter.ItemViewHolder target,
      Object source) {
    return new RelatePhotoItemViewHolder_Unbinder<>(target, finder, source);
  }
}

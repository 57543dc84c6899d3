/*
 * Implements ButterKnife's ViewBinder for CirclePhotoAdapter.ItemViewHolder by passing the holder,
 * finder and source to CirclePhotoItemViewHolder_Unbinder and returning it as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CirclePhotoAdapter$ItemViewHolder_ViewBinder implements ViewBinder<CirclePhotoAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CirclePhotoAdapter.ItemViewHolder target, Object source) {
    return new CirclePhotoItemViewHolder_Unbinder<>(target, finder, source);
  }
}

/*
 * Implements Butter Knife's ViewBinder for the home recommend adapter's picture holder by
 * returning a FragmentHomeRecommendPictureItemViewHolder_Unbinder built from the target, finder
 * and source.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Generated class from Butterknife. Do not modify! */
public final class FragmentHomeRecommendAdapter$PictureItemViewHolder_ViewBinder
    implements ViewBinder<FragmentHomeRecommendAdapter.PictureItemViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentHomeRecommendAdapter.PictureItemViewHolder target,
      Object source) {
    return new FragmentHomeRecommendPictureItemViewHolder_Unbinder<>(target, finder, source);
  }
}

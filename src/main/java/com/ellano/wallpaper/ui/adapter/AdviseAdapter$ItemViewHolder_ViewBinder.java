/*
 * Implements ButterKnife's ViewBinder for AdviseAdapter.ItemViewHolder by handing the holder,
 * finder and source to AdviseItemViewHolder_Unbinder and returning that object as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdviseAdapter$ItemViewHolder_ViewBinder implements ViewBinder<AdviseAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdviseAdapter.ItemViewHolder target, Object source) {
    return new AdviseItemViewHolder_Unbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife view binder for FragmentCircleAdapter.ItemViewHolder: bind constructs a
 * FragmentCircleItemViewHolder_Unbinder from the target, finder and source, and returns it.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentCircleAdapter$ItemViewHolder_ViewBinder implements ViewBinder<FragmentCircleAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FragmentCircleAdapter.ItemViewHolder target, Object source) {
    return new FragmentCircleItemViewHolder_Unbinder<>(target, finder, source);
  }
}

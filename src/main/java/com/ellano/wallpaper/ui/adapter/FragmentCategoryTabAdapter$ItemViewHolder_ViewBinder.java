/*
 * Butter Knife view binder for FragmentCategoryTabAdapter.ItemViewHolder: bind constructs a
 * FragmentCategoryTabItemViewHolder_Unbinder from the target, finder and source, and returns it.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentCategoryTabAdapter$ItemViewHolder_ViewBinder implements ViewBinder<FragmentCategoryTabAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FragmentCategoryTabAdapter.ItemViewHolder target, Object source) {
    return new FragmentCategoryTabItemViewHolder_Unbinder<>(target, finder, source);
  }
}

/*
 * Connects SpecialAdapter.ItemViewHolder to view binding: bind hands the holder, finder and source
 * to a new SpecialItemViewBinder and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialAdapter$ItemViewHolder_ViewBinder
  implements ViewBinder<SpecialAdapter.ItemViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, SpecialAdapter.ItemViewHolder holder, Object source)
  {
    return new SpecialItemViewBinder<>(holder, finder, source);
  }
}

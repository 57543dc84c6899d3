/*
 * Connects TagViewAdapter.ItemViewHolder to view binding: bind passes the holder, finder and
 * source to a new TagItemViewBinder and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagViewAdapter$ItemViewHolder_ViewBinder
  implements ViewBinder<TagViewAdapter.ItemViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, TagViewAdapter.ItemViewHolder holder, Object source)
  {
    return new TagItemViewBinder<>(holder, finder, source);
  }
}

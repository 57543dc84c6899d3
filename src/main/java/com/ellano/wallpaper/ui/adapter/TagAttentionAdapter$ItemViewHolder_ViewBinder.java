/*
 * Connects TagAttentionAdapter.ItemViewHolder to view binding: bind hands the holder, finder and
 * source to a new TagAttentionItemViewBinder and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagAttentionAdapter$ItemViewHolder_ViewBinder
  implements ViewBinder<TagAttentionAdapter.ItemViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, TagAttentionAdapter.ItemViewHolder holder, Object source)
  {
    return new TagAttentionItemViewBinder<>(holder, finder, source);
  }
}

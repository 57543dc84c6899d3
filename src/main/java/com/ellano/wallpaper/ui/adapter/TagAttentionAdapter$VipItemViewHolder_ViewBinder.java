/*
 * Connects TagAttentionAdapter.VipItemViewHolder to view binding: bind passes the holder, finder
 * and source to a new TagAttentionVipItemViewBinder and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagAttentionAdapter$VipItemViewHolder_ViewBinder
  implements ViewBinder<TagAttentionAdapter.VipItemViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, TagAttentionAdapter.VipItemViewHolder holder, Object source)
  {
    return new TagAttentionVipItemViewBinder<>(holder, finder, source);
  }
}

/*
 * Connects SpecialAttentionAdapter.ItemViewHolder to view binding: bind passes the holder, finder
 * and source to a new SpecialAttentionItemViewBinder and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialAttentionAdapter$ItemViewHolder_ViewBinder
  implements ViewBinder<SpecialAttentionAdapter.ItemViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, SpecialAttentionAdapter.ItemViewHolder holder, Object source)
  {
    return new SpecialAttentionItemViewBinder<>(holder, finder, source);
  }
}

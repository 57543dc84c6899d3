/*
 * Implements Butter Knife's ViewBinder for the message list's row holder by returning a
 * MessageListItemViewHolder_Unbinder built from the target, finder and source.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Generated class from Butterknife. Do not modify! */
public final class MessageListAdapter$ItemViewHolder_ViewBinder implements ViewBinder<MessageListAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final MessageListAdapter.ItemViewHolder target,
      Object source) {
    return new MessageListItemViewHolder_Unbinder<>(target, finder, source);
  }
}

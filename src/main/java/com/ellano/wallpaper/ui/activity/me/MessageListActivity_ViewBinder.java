/*
 * Creates the unbinder that attaches MessageListActivity's bound views for the given finder and
 * source.
 */
package com.ellano.wallpaper.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListActivity_ViewBinder implements ViewBinder<MessageListActivity> {
  @Override
  public Unbinder bind(Finder finder, final MessageListActivity target, Object source) {
    return new MessageListActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind a FriendCircleFragment by creating its FriendCircleFragment_ViewBinding
 * from the target, finder and source, returned as the Unbinder.
 */
package com.ellano.wallpaper.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendCircleFragment_ViewBinder implements ViewBinder<FriendCircleFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendCircleFragment target, Object source) {
    return new FriendCircleFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Casts the target to FollowActivity and returns a new FollowActivity_ViewBinding for ButterKnife;
 * any other target type makes the cast throw.
 */
package com.ellano.wallpaper.ui.me.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (FollowActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, FollowActivity target, Object source) {
    return new FollowActivity_ViewBinding<>(target, finder, source);
  }
}

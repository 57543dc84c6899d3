/*
 * Casts the target to CollectActivity and returns a new CollectActivity_ViewBinding for
 * ButterKnife; any other target type makes the cast throw.
 */
package com.ellano.wallpaper.ui.me.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (CollectActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, CollectActivity target, Object source) {
    return new CollectActivity_ViewBinding<>(target, finder, source);
  }
}

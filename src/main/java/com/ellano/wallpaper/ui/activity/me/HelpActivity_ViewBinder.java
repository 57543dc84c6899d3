/*
 * ButterKnife binder for HelpActivity. bind forwards to bindActivity, which creates a
 * HelpActivityUnbinder from the target, finder and source and returns it for later release of the
 * bindings.
 */
package com.ellano.wallpaper.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override
  public Unbinder bind(Finder finder, final HelpActivity target, Object source) {
      return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, final HelpActivity target, Object source) {
    return new HelpActivityUnbinder<>(target, finder, source);
  }
}

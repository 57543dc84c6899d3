/*
 * Binds AboutActivity's views for ButterKnife. bind forwards to bindActivity, which creates an
 * AboutActivityUnbinder from the target, finder and source, and the returned Unbinder is what
 * releases those bindings.
 */
package com.ellano.wallpaper.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, final AboutActivity target, Object source) {
      return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, final AboutActivity target, Object source) {
    return new AboutActivityUnbinder<>(target, finder, source);
  }
}

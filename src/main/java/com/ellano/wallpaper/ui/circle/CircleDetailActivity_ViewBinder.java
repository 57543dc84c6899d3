/*
 * Lets ButterKnife bind CircleDetailActivity: bind passes the activity, finder and source to a new
 * CircleDetailActivityUnbinder and returns it.
 */
package com.ellano.wallpaper.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleDetailActivity_ViewBinder implements ViewBinder<CircleDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CircleDetailActivity target, Object source) {
    return new CircleDetailActivityUnbinder<>(target, finder, source);
  }
}

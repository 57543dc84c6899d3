/*
 * Implements ButterKnife's ViewBinder for CircleDetailActivity: bind hands straight to
 * createUnbinder, whose CircleDetailActivityUnbinder does the view lookup in its constructor and
 * is returned for the later unbind.
 */
package com.ellano.wallpaper.ui.activity.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleDetailActivity_ViewBinder implements ViewBinder<CircleDetailActivity> {
  @Override public Unbinder bind(Finder finder, CircleDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      CircleDetailActivity target, Object source) {
    return new CircleDetailActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Implements ButterKnife's ViewBinder for PostActivity: bind delegates to createUnbinder, which
 * returns a new PostActivityUnbinder built from the finder, target and source.
 */
package com.ellano.wallpaper.ui.activity.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PostActivity_ViewBinder implements ViewBinder<PostActivity> {
  @Override public Unbinder bind(Finder finder, PostActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PostActivity target,
      Object source) {
    return new PostActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Entry point for ButterKnife binding of VideoLocalActivity. bind forwards to createUnbinder,
 * which builds a VideoLocalActivityUnbinder that performs the lookups and later releases them.
 */
package com.ellano.wallpaper.ui.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoLocalActivity_ViewBinder implements ViewBinder<VideoLocalActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoLocalActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, VideoLocalActivity target, Object source) {
    return new VideoLocalActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Links ButterKnife's bind call for VideoLocalNewActivity to VideoLocalNewActivityBinder. bind
 * forwards to createUnbinder, which returns the object built from target, finder and source for
 * later unbinding.
 */
package com.ellano.wallpaper.ui.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoLocalNewActivity_ViewBinder implements ViewBinder<VideoLocalNewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoLocalNewActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, VideoLocalNewActivity target, Object source) {
    return new VideoLocalNewActivityBinder<>(target, finder, source);
  }
}

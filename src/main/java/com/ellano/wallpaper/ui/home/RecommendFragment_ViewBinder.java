/*
 * Butter Knife binder for RecommendFragment: bind wraps the target, finder and source in a
 * RecommendFragment_Unbinder and returns it.
 */
package com.ellano.wallpaper.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
  @Override
  public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
    return new RecommendFragment_Unbinder<>(target, finder, source);
  }
}

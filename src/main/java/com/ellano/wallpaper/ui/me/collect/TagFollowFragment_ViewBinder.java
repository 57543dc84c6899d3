/*
 * Butter Knife view binder for TagFollowFragment; bind hands the target, finder and source to a
 * new TagFollowFragmentUnbinder.
 */
package com.ellano.wallpaper.ui.me.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagFollowFragment_ViewBinder implements ViewBinder<TagFollowFragment> {
  @Override
  public Unbinder bind(Finder finder, TagFollowFragment target, Object source) {
    return new TagFollowFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for TabHomeFragment: bind hands the target, finder and source to a new
 * TabHomeFragmentUnbinder and returns it.
 */
package com.ellano.wallpaper.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class TabHomeFragment_ViewBinder implements ViewBinder<TabHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, TabHomeFragment target, Object source) {
    return new TabHomeFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for TabHomeFragmentNew: bind hands the target, finder and source to a new
 * TabHomeFragmentNewUnbinder and returns it.
 */
package com.ellano.wallpaper.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class TabHomeFragmentNew_ViewBinder implements ViewBinder<TabHomeFragmentNew> {
  @Override
  public Unbinder bind(Finder finder, TabHomeFragmentNew target, Object source) {
    return new TabHomeFragmentNewUnbinder<>(target, finder, source);
  }
}

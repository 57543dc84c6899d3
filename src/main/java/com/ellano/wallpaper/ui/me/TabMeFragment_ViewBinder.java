/*
 * ButterKnife entry point for TabMeFragment. bind passes the target and view source to
 * TabMeFragment_ViewBinding, whose Unbinder later releases the bound views.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabMeFragment_ViewBinder implements ViewBinder<TabMeFragment> {
  @Override
  public Unbinder bind(Finder finder, TabMeFragment target, Object source) {
    return new TabMeFragment_ViewBinding<>(target, finder, source);
  }
}

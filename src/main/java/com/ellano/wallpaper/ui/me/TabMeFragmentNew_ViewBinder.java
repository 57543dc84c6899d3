/*
 * ButterKnife entry point for TabMeFragmentNew. bind passes the target and view source to
 * TabMeFragmentNew_ViewBinding, whose Unbinder later releases the bound views.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabMeFragmentNew_ViewBinder implements ViewBinder<TabMeFragmentNew> {
  @Override
  public Unbinder bind(Finder finder, TabMeFragmentNew target, Object source) {
    return new TabMeFragmentNew_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for GreatestFragment: bind wraps the target, finder and source in a
 * GreatestFragment_Unbinder and returns it.
 */
package com.ellano.wallpaper.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GreatestFragment_ViewBinder implements ViewBinder<GreatestFragment> {
  @Override
  public Unbinder bind(Finder finder, GreatestFragment target, Object source) {
    return new GreatestFragment_Unbinder<>(target, finder, source);
  }
}

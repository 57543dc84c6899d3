/*
 * Passes the fragment, finder and source to FragmentVipNewBinder and returns that as the binding's
 * Unbinder.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentVipNew_ViewBinder implements ViewBinder<FragmentVipNew> {
  @Override
  public Unbinder bind(Finder finder, FragmentVipNew target, Object source) {
    return new FragmentVipNewBinder<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind VipSearchFragment's views: bind passes the target, finder and source to a
 * new VipSearchFragmentBinder and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipSearchFragment_ViewBinder implements ViewBinder<VipSearchFragment> {
  @Override
  public Unbinder bind(Finder finder, VipSearchFragment target, Object source) {
    return new VipSearchFragmentBinder<>(target, finder, source);
  }
}

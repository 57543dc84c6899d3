/*
 * Binds a VipHomeAttentionFragment for ButterKnife by building a VipHomeAttentionFragmentBinder
 * and returning it as the binding's Unbinder.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipHomeAttentionFragment_ViewBinder implements ViewBinder<VipHomeAttentionFragment> {
  @Override
  public Unbinder bind(Finder finder, VipHomeAttentionFragment target, Object source) {
    return new VipHomeAttentionFragmentBinder<>(target, finder, source);
  }
}

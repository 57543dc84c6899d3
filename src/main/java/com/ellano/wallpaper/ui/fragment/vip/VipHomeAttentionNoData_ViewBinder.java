/*
 * Builds a VipHomeAttentionNoDataBinder for ButterKnife to bind a VipHomeAttentionNoData,
 * returning it as the Unbinder.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipHomeAttentionNoData_ViewBinder implements ViewBinder<VipHomeAttentionNoData> {
  @Override
  public Unbinder bind(Finder finder, VipHomeAttentionNoData target, Object source) {
    return new VipHomeAttentionNoDataBinder<>(target, finder, source);
  }
}

/*
 * Supplies Butter Knife's ViewBinder for RelateVideoHAdapter.ItemViewHolder by returning a new
 * RelateVideoHolderUnbinder built from the target holder, the finder and the source object.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelateVideoHAdapter$ItemViewHolder_ViewBinder implements ViewBinder<RelateVideoHAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RelateVideoHAdapter.ItemViewHolder target, Object source) {
    return new RelateVideoHolderUnbinder<>(target, finder, source);
  }
}

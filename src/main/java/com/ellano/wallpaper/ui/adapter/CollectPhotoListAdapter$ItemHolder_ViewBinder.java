/*
 * Implements ButterKnife's ViewBinder for CollectPhotoListAdapter.ItemHolder by passing the
 * holder, finder and source to CollectPhotoItemHolder_Unbinder and returning it as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectPhotoListAdapter$ItemHolder_ViewBinder implements ViewBinder<CollectPhotoListAdapter.ItemHolder> {
  @Override
  public Unbinder bind(Finder finder, CollectPhotoListAdapter.ItemHolder target, Object source) {
    return new CollectPhotoItemHolder_Unbinder<>(target, finder, source);
  }
}

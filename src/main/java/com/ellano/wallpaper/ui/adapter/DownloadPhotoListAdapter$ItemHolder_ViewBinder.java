/*
 * Implements ButterKnife's ViewBinder for DownloadPhotoListAdapter.ItemHolder by passing the
 * holder, finder and source to DownloadPhotoItemHolder_Unbinder and returning it as the Unbinder.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadPhotoListAdapter$ItemHolder_ViewBinder implements ViewBinder<DownloadPhotoListAdapter.ItemHolder> {
  @Override
  public Unbinder bind(Finder finder, DownloadPhotoListAdapter.ItemHolder target, Object source) {
    return new DownloadPhotoItemHolder_Unbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife view binder for DownloadVideoListAdapter.ItemHolder: bind builds a
 * DownloadVideoItemHolder_Unbinder from the target, finder and source, and returns it.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadVideoListAdapter$ItemHolder_ViewBinder implements ViewBinder<DownloadVideoListAdapter.ItemHolder> {
  @Override
  public Unbinder bind(Finder finder, DownloadVideoListAdapter.ItemHolder target, Object source) {
    return new DownloadVideoItemHolder_Unbinder<>(target, finder, source);
  }
}

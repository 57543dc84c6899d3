/*
 * Lets ButterKnife bind a ShareActivity by returning a new ShareActivity_ViewBinding built from
 * the target, finder and source.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareActivity_ViewBinder implements ViewBinder<ShareActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareActivity target, Object source) {
    return new ShareActivity_ViewBinding<>(target, finder, source);
  }
}

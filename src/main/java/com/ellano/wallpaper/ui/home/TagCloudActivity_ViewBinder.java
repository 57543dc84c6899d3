/*
 * Gives ButterKnife the binder for TagCloudActivity: each bind call builds a
 * TagCloudActivity_ViewBinding from the target, finder and source.
 */
package com.ellano.wallpaper.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagCloudActivity_ViewBinder implements ViewBinder<TagCloudActivity> {
  @Override
  public Unbinder bind(Finder finder, TagCloudActivity target, Object source) {
    return new TagCloudActivity_ViewBinding<>(target, finder, source);
  }
}

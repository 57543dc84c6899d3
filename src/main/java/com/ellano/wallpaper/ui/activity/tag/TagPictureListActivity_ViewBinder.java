/*
 * Binds a TagPictureListActivity by passing the finder, target and source to a new
 * TagPictureListActivityUnbinder, whose constructor fills the bound fields.
 */
package com.ellano.wallpaper.ui.activity.tag;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagPictureListActivity_ViewBinder implements ViewBinder<TagPictureListActivity> {
  @Override
  public Unbinder bind(Finder finder, TagPictureListActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, TagPictureListActivity target, Object source) {
    return new TagPictureListActivityUnbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife's binder for TagGroupDialog. bind forwards to createUnbinder, which constructs a
 * TagGroupDialogUnbinder that fills mRecyclerView at once and is handed back so the caller can
 * unbind later.
 */
package com.ellano.wallpaper.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagGroupDialog_ViewBinder implements ViewBinder<TagGroupDialog> {
  @Override
  public Unbinder bind(Finder finder, TagGroupDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      TagGroupDialog target, Object source) {
    return new TagGroupDialogUnbinder<>(target, finder, source);
  }
}

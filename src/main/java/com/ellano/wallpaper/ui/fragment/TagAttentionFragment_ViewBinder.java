/*
 * Binds a TagAttentionFragment by creating a TagAttentionFragmentBinder for it and the source, and
 * returns that binder as its Unbinder.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagAttentionFragment_ViewBinder implements ViewBinder<TagAttentionFragment> {
  @Override
  public Unbinder bind(Finder finder, TagAttentionFragment target, Object source) {
    return new TagAttentionFragmentBinder<>(target, finder, source);
  }
}

/*
 * Binds a SpecialAttentionFragment by creating a SpecialAttentionFragmentBinder over it and the
 * source, returned as the Unbinder that later clears the bindings.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialAttentionFragment_ViewBinder implements ViewBinder<SpecialAttentionFragment> {
  @Override
  public Unbinder bind(Finder finder, SpecialAttentionFragment target, Object source) {
    return new SpecialAttentionFragmentBinder<>(target, finder, source);
  }
}

/*
 * Passes the fragment, finder and source to AttentionBroFragmentBinder and returns that as the
 * Unbinder for the binding.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttentionBroFragment_ViewBinder implements ViewBinder<AttentionBroFragment> {
  @Override
  public Unbinder bind(Finder finder, AttentionBroFragment target, Object source) {
    return new AttentionBroFragmentBinder<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for TabCircleFragment: bind returns a new TabCircleFragment_ViewBinding
 * built from the target, finder and source, as the Unbinder for that binding.
 */
package com.ellano.wallpaper.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generated class from Butterknife. Do not modify!
 */
public final class TabCircleFragment_ViewBinder implements ViewBinder<TabCircleFragment> {
  @Override public Unbinder bind(final Finder finder, final TabCircleFragment target, Object source) {
    return new TabCircleFragment_ViewBinding<>(target, finder, source);
  }
}

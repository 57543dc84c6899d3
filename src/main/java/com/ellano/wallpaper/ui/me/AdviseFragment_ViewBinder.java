/*
 * Gives ButterKnife the binder for AdviseFragment: each bind call builds an
 * AdviseFragment_ViewBinding from the target, finder and source.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdviseFragment_ViewBinder implements ViewBinder<AdviseFragment> {
  @Override
  public Unbinder bind(Finder finder, AdviseFragment target, Object source) {
    return new AdviseFragment_ViewBinding<>(target, finder, source);
  }
}

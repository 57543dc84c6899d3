/*
 * Gives ButterKnife the binder for AdviseActivity: each bind call builds an
 * AdviseActivity_ViewBinding from the target, finder and source.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdviseActivity_ViewBinder implements ViewBinder<AdviseActivity> {
  @Override
  public Unbinder bind(Finder finder, AdviseActivity target, Object source) {
    return new AdviseActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife view binder for InterestActivity: bind delegates to createBinding, which constructs
 * an InterestActivityBinding with the target, finder and source passed in.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterestActivity_ViewBinder implements ViewBinder<InterestActivity> {
  @Override
  public Unbinder bind(Finder finder, InterestActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, InterestActivity target, Object source) {
    return new InterestActivityBinding<>(target, finder, source);
  }
}

/*
 * Binds a HomeNewMissHeaderModel for ButterKnife: bind delegates to createUnbinder, and the
 * returned Unbinder already holds the looked-up views.
 */
package com.ellano.wallpaper.ui.model;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeNewMissHeaderModel_ViewBinder implements ViewBinder<HomeNewMissHeaderModel> {
  @Override
  public Unbinder bind(Finder finder, HomeNewMissHeaderModel target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      HomeNewMissHeaderModel target, Object source) {
    return new HomeNewMissHeaderModelUnbinder<>(target, finder, source);
  }
}

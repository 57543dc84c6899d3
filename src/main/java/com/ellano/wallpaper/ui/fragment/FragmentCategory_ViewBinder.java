/*
 * Connects FragmentCategory to ButterKnife's ViewBinder contract: bind forwards to bindFragment,
 * which builds a FragmentCategoryBinder for the target, finder and source and returns it as the
 * Unbinder.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentCategory_ViewBinder implements ViewBinder<FragmentCategory> {
  @Override
  public Unbinder bind(Finder finder, FragmentCategory target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, FragmentCategory target, Object source) {
    return new FragmentCategoryBinder<FragmentCategory>(target, finder, source);
  }
}

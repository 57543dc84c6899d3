/*
 * Lets ButterKnife bind TabCategoryFragment: bind passes the fragment, finder and source to a new
 * TabCategoryFragmentUnbinder and returns it.
 */
package com.ellano.wallpaper.ui.category;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabCategoryFragment_ViewBinder implements ViewBinder<TabCategoryFragment> {
  @Override
  public Unbinder bind(Finder finder, TabCategoryFragment target, Object source) {
    return new TabCategoryFragmentUnbinder<>(target, finder, source);
  }
}

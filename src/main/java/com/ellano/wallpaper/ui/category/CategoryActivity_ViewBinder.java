/*
 * Lets ButterKnife bind CategoryActivity: bind passes the activity, finder and source to a new
 * CategoryActivityUnbinder and returns it.
 */
package com.ellano.wallpaper.ui.category;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryActivity_ViewBinder implements ViewBinder<CategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, CategoryActivity target, Object source) {
    return new CategoryActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Entry point for binding a PersonEditActivity: bind delegates to createUnbinder, which builds a
 * PersonEditActivityUnbinder that does all the lookups and returns it so the caller can unbind
 * later.
 */
package com.ellano.wallpaper.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonEditActivity_ViewBinder implements ViewBinder<PersonEditActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonEditActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, PersonEditActivity target, Object source) {
    return new PersonEditActivityUnbinder<>(target, finder, source);
  }
}

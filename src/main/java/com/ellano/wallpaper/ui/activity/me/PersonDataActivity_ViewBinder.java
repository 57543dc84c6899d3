/*
 * Creates the unbinder that attaches PersonDataActivity's bound views for the given finder and
 * source.
 */
package com.ellano.wallpaper.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonDataActivity_ViewBinder implements ViewBinder<PersonDataActivity> {
  @Override
  public Unbinder bind(Finder finder, final PersonDataActivity target, Object source) {
    return new PersonDataActivityUnbinder<>(target, finder, source);
  }
}

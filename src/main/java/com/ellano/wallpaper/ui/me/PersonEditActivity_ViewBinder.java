/*
 * Creates the ButterKnife binding that fills PersonEditActivity's @BindView fields and @OnClick
 * handler, returned as its Unbinder.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonEditActivity_ViewBinder implements ViewBinder<PersonEditActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonEditActivity target, Object source) {
    return new PersonEditActivity_ViewBinding<>(target, finder, source);
  }
}

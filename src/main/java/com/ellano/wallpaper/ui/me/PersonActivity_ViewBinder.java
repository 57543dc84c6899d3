/*
 * Creates the ButterKnife binding that fills PersonActivity's @BindView fields and @OnClick
 * handler, returned as its Unbinder.
 */
package com.ellano.wallpaper.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonActivity_ViewBinder implements ViewBinder<PersonActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonActivity target, Object source) {
    return new PersonActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Connects ButterKnife's bind call to PayActivityUnbinder. bind forwards to createUnbinder, whose
 * constructor does the view lookup and returns the object used to unbind later.
 */
package com.ellano.wallpaper.ui.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayActivity_ViewBinder implements ViewBinder<PayActivity> {
  @Override
  public Unbinder bind(Finder finder, PayActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PayActivity target, Object source) {
    return new PayActivityUnbinder<>(target, finder, source);
  }
}

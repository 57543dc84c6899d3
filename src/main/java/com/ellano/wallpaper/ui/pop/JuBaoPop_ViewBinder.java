/*
 * Binds a JuBaoPop for ButterKnife: bind forwards to createUnbinder, which builds a
 * JuBaoPopUnbinder that wires the view and click handlers.
 */
package com.ellano.wallpaper.ui.pop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JuBaoPop_ViewBinder implements ViewBinder<JuBaoPop> {
  @Override
  public Unbinder bind(Finder finder, JuBaoPop target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, JuBaoPop target,
      Object source) {
    return new JuBaoPopUnbinder<>(target, finder, source);
  }
}

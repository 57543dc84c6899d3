/*
 * Implements ButterKnife's ViewBinder for InstructionActivity: bind delegates to createUnbinder,
 * which builds an InstructionActivityUnbinder that performs the view lookup and is returned for
 * unbinding.
 */
package com.ellano.wallpaper.ui.activity.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InstructionActivity_ViewBinder implements ViewBinder<InstructionActivity> {
  @Override public Unbinder bind(Finder finder, InstructionActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      InstructionActivity target, Object source) {
    return new InstructionActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Binds InstructionActivity's views: bind forwards to createUnbinder, which creates an
 * InstructionActivity_ViewBinding from target, finder and source and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InstructionActivity_ViewBinder implements ViewBinder<InstructionActivity> {

    @Override
    public Unbinder bind(Finder finder, InstructionActivity target, Object source) {

        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, InstructionActivity target, Object source) {

        return new InstructionActivity_ViewBinding<>(target, finder, source);
    }
}

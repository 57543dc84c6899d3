/*
 * Binds HomepageActivity's views: bind forwards to createUnbinder, which creates a
 * HomepageActivity_ViewBinding from target, finder and source and returns it as the Unbinder.
 */
package com.ellano.wallpaper.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomepageActivity_ViewBinder implements ViewBinder<HomepageActivity> {

    @Override
    public Unbinder bind(Finder finder, HomepageActivity target, Object source) {

        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, HomepageActivity target, Object source) {

        return new HomepageActivity_ViewBinding<>(target, finder, source);
    }
}

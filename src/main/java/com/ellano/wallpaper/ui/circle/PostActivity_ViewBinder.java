/*
 * Butter Knife binder for PostActivity: bind returns a new PostActivity_ViewBinding built from the
 * target, finder and source, as the Unbinder for that binding.
 */
package com.ellano.wallpaper.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generated class from Butterknife. Do not modify!
 */
public final class PostActivity_ViewBinder implements ViewBinder<PostActivity> {
  @Override public Unbinder bind(final Finder finder, final PostActivity target, Object source) {
    return new PostActivity_ViewBinding<>(target, finder, source);
  }
}

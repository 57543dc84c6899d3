/*
 * Implements Butter Knife's ViewBinder for the person circle adapter's row holder by returning a
 * PersonCircleItemViewHolder_Unbinder built from the target, finder and source.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Generated class from Butterknife. Do not modify! */
public final class PersonCircleAdapter$ItemViewHolder_ViewBinder implements ViewBinder<PersonCircleAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final PersonCircleAdapter.ItemViewHolder target,
      Object source) {
    return new PersonCircleItemViewHolder_Unbinder<>(target, finder, source);
  }
}

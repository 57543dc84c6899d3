/*
 * Looks up the R.id.iv_photo ImageView in source for the image field of a
 * CirclePhotoAdapter.ItemViewHolder during construction.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class CirclePhotoItemViewHolder_Unbinder<T extends CirclePhotoAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public CirclePhotoItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already set target to null as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;

    this.target = null;
  }
}

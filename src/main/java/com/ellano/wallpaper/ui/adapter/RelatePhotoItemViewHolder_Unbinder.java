/*
 * Binds the image field of a RelatePhotoHAdapter.ItemViewHolder to the R.id.rw_image ImageView in
 * source, and unbind nulls it.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class RelatePhotoItemViewHolder_Unbinder<T extends RelatePhotoHAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public RelatePhotoItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.rw_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;

    // Clearing target last both releases the holder and arms the guard against a second unbind.
    this.target = null;
  }
}

/*
 * Binds the imageView and layout fields of a FragmentHomeRecommendAdapter.PictureItemViewHolder
 * from source when constructed, and clears them on unbind.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class FragmentHomeRecommendPictureItemViewHolder_Unbinder<T extends FragmentHomeRecommendAdapter.PictureItemViewHolder> implements Unbinder {
  protected T target;

  public FragmentHomeRecommendPictureItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.fhi_image, "field 'imageView'", ImageView.class);
    // layout is a plain View found by R.id.fhi_layout; only imageView is cast, to ImageView.
    target.layout = finder.findRequiredView(source, R.id.fhi_layout, "field 'layout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.layout = null;

    this.target = null;
  }
}

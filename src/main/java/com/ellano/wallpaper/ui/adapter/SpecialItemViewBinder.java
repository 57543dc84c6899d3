/*
 * Binds the image and attention views of a special item holder by id, requiring each view to exist
 * with the given type. unbind nulls the fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class SpecialItemViewBinder<T extends SpecialAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public SpecialItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.si_image, "field 'image'", ImageView.class);
    target.attention = finder.findRequiredViewAsType(source, R.id.si_attention, "field 'attention'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.attention = null;

    this.target = null;
  }
}

/*
 * Binds the image and text views of a hot search item holder by id, and later clears them. The
 * constructor requires each view to exist with the given type. unbind nulls the fields and the
 * stored target, and a second unbind throws IllegalStateException.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class SearchHotItemViewBinder<T extends SearchHotAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public SearchHotItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.shi_image, "field 'imageView'", ImageView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.shi_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.text = null;

    this.target = null;
  }
}

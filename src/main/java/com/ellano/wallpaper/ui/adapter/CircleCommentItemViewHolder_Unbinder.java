/*
 * Binds the content TextView of a CircleCommentAdapter.ItemViewHolder to the R.id.tv_comment view
 * in source, and unbind nulls that field and the held target, so neither the holder nor this
 * object keeps the view.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class CircleCommentItemViewHolder_Unbinder<T extends CircleCommentAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public CircleCommentItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.content = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;

    this.target = null;
  }
}

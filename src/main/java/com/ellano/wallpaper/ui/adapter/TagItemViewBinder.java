/*
 * Fills the tagView field of a tag item holder from source, failing when the view with that id is
 * missing or is not a JJTagView; unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.JJTagView;

public class TagItemViewBinder<T extends TagViewAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public TagItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tagView = finder.findRequiredViewAsType(source, R.id.ti_tagView, "field 'tagView'", JJTagView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagView = null;

    this.target = null;
  }
}

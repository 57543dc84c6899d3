/*
 * Binds the tagView field of a RecommendTagAdapter.ItemViewHolder to the R.id.rti_tagView view,
 * cast to the app's JJTagView type.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.JJTagView;

public class RecommendTagItemViewHolder_Unbinder<T extends RecommendTagAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public RecommendTagItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // If the view with this id is not a JJTagView, the typed lookup fails during construction.
    target.tagView = finder.findRequiredViewAsType(source, R.id.rti_tagView, "field 'tagView'", JJTagView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagView = null;

    this.target = null;
  }
}

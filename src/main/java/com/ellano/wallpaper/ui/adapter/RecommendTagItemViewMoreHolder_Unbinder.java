/*
 * Binds the moreLayout field of a RecommendTagAdapter.ItemViewMoreHolder to the
 * R.id.rtim_more_layout view as a plain View, and clears it on unbind.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class RecommendTagItemViewMoreHolder_Unbinder<T extends RecommendTagAdapter.ItemViewMoreHolder> implements Unbinder {
  protected T target;

  public RecommendTagItemViewMoreHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.moreLayout = finder.findRequiredView(source, R.id.rtim_more_layout, "field 'moreLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moreLayout = null;

    this.target = null;
  }
}

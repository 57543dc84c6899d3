/*
 * Looks up the list container and the empty-state container in the given source and stores them on
 * a CollectPhotoFragment. Unbind later nulls both fields and drops the fragment reference, and it
 * may run only once per binder.
 */
package com.ellano.wallpaper.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class CollectPhotoFragmentBinder<T extends CollectPhotoFragment> implements Unbinder {
  protected T target;

  public CollectPhotoFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mListLayout = finder.findRequiredView(source, R.id.layout_down_list, "field 'mListLayout'");
    target.mNoDataLayout = finder.findRequiredView(source, R.id.dl_no_data_layout, "field 'mNoDataLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListLayout = null;
    target.mNoDataLayout = null;

    this.target = null;
  }
}

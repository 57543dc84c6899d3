/*
 * Finds the tab RecyclerView in the source and assigns it to FragmentCategory, failing at
 * construction if the id is missing or is not a RecyclerView. Unbind nulls the field and the
 * stored fragment and rejects a second call.
 */
package com.ellano.wallpaper.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class FragmentCategoryBinder<T extends FragmentCategory> implements Unbinder {
  protected T target;

  public FragmentCategoryBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabRecyclerView = finder.findRequiredViewAsType(source, R.id.fc_tab_recyclerView, "field 'mTabRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabRecyclerView = null;

    this.target = null;
  }
}

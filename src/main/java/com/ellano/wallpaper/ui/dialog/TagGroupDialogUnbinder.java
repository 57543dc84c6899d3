/*
 * Looks up the dialog's RecyclerView by id, checks it is a RecyclerView, and stores it in the
 * dialog's mRecyclerView. unbind sets that field back to null and may be called only once.
 */
package com.ellano.wallpaper.ui.dialog;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class TagGroupDialogUnbinder<T extends TagGroupDialog> implements Unbinder {
  protected T target;

  public TagGroupDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.dt_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}

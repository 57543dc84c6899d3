/*
 * Binds CircleDetailActivity's mRvList to the rv_list view on construction and clears it in
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.ellano.wallpaper.ui.activity.circle;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class CircleDetailActivityUnbinder<T extends CircleDetailActivity> implements Unbinder {
  protected T target;

  public CircleDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRvList = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvList = null;

    this.target = null;
  }
}

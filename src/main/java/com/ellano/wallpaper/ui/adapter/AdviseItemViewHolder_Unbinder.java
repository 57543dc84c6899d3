/*
 * Fills the name and checkBox fields of an AdviseAdapter.ItemViewHolder from the views in source
 * as soon as it is constructed, and clears them on unbind, which can run only once per instance.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class AdviseItemViewHolder_Unbinder<T extends AdviseAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public AdviseItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.tv_item, "field 'name'", TextView.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.cb_check, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this check, a second call would fail on target.name with a NullPointerException;
    // this gives a clearer error instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.checkBox = null;

    this.target = null;
  }
}

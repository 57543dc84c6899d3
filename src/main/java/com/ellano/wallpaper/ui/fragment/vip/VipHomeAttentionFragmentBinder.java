/*
 * Binds the single no-data view of a VipHomeAttentionFragment by id in the constructor and nulls
 * it in unbind. A second unbind throws, because target is already null by then.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipHomeAttentionFragmentBinder<T extends VipHomeAttentionFragment> implements Unbinder {
  protected T target;

  public VipHomeAttentionFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mNoDataLayout = finder.findRequiredView(source, R.id.vha_no_data_layout, "field 'mNoDataLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoDataLayout = null;

    this.target = null;
  }
}

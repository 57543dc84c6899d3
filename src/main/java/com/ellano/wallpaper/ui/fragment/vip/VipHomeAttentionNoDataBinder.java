/*
 * Looks up the header RecyclerView and header TextView for a VipHomeAttentionNoData target,
 * checking that each id exists and has the expected type. unbind nulls both fields and then drops
 * the target.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipHomeAttentionNoDataBinder<T extends VipHomeAttentionNoData> implements Unbinder {
  protected T target;

  public VipHomeAttentionNoDataBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mHeaderList = finder.findRequiredViewAsType(source, R.id.vhh_RecyclerView, "field 'mHeaderList'", RecyclerView.class);
    target.mHeaderText = finder.findRequiredViewAsType(source, R.id.vhh_text, "field 'mHeaderText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderList = null;
    target.mHeaderText = null;

    this.target = null;
  }
}

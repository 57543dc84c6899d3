/*
 * Finds the nd_look and nd_text views, both as TextViews, and assigns them to
 * SpecialAttentionFragment without any click handling. Unbind nulls the two fields and the stored
 * fragment, and a second call throws because target is already null.
 */
package com.ellano.wallpaper.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class SpecialAttentionFragmentBinder<T extends SpecialAttentionFragment> implements Unbinder {
  protected T target;

  public SpecialAttentionFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mNoDataLook = finder.findRequiredViewAsType(source, R.id.nd_look, "field 'mNoDataLook'", TextView.class);
    target.mNoDataText = finder.findRequiredViewAsType(source, R.id.nd_text, "field 'mNoDataText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoDataLook = null;
    target.mNoDataText = null;

    this.target = null;
  }
}

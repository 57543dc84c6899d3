/*
 * Binds two required TextViews from the layout into an AttentionBroFragment's fields and later
 * clears them. The constructor fails if either view id is missing. unbind nulls both fields and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class AttentionBroFragmentBinder<T extends AttentionBroFragment> implements Unbinder {
  protected T target;

  public AttentionBroFragmentBinder(T target, Finder finder, Object source) {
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

/*
 * Finds the nd_text view as a TextView and the nd_look view in the source and assigns them to a
 * CollectVideoFragment. Unbind clears both fields and the stored fragment, and it throws
 * IllegalStateException if called a second time.
 */
package com.ellano.wallpaper.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class CollectVideoFragmentBinder<T extends CollectVideoFragment> implements Unbinder {
  protected T target;

  public CollectVideoFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mNoDataText = finder.findRequiredViewAsType(source, R.id.nd_text, "field 'mNoDataText'", TextView.class);
    target.mNoDataLook = finder.findRequiredView(source, R.id.nd_look, "field 'mNoDataLook'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoDataText = null;
    target.mNoDataLook = null;

    this.target = null;
  }
}

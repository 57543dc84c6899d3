/*
 * Binds TagAttentionFragment's empty-state text and the nd_look TextView, which also gets a click
 * listener that calls onClick() with no arguments. Unbind nulls the fragment's fields, then
 * detaches the listener from the privately kept view.
 */
package com.ellano.wallpaper.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class TagAttentionFragmentBinder<T extends TagAttentionFragment> implements Unbinder {
  protected T target;

  private View viewNoDataLook;

  public TagAttentionFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    viewNoDataLook = finder.findRequiredView(source, R.id.nd_look, "field 'mNoDataLook' and method 'onClick'");
    // castView checks that the view already found is a TextView instead of looking it up again, so
    // the field and the listener share one view.
    target.mNoDataLook = finder.castView(viewNoDataLook, R.id.nd_look, "field 'mNoDataLook'", TextView.class);
    viewNoDataLook.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mNoDataText = finder.findRequiredViewAsType(source, R.id.nd_text, "field 'mNoDataText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoDataLook = null;
    target.mNoDataText = null;

    viewNoDataLook.setOnClickListener(null);
    viewNoDataLook = null;

    this.target = null;
  }
}

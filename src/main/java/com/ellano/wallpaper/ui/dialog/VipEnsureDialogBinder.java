/*
 * Looks up the confirm dialog's message, left and right button text views and one further view in
 * the given source, and stores them in the target dialog's fields. The binder keeps the target so
 * that unbind can null those same four fields later.
 */
package com.ellano.wallpaper.ui.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipEnsureDialogBinder<T extends VipEnsureDialog> implements Unbinder {
  protected T target;

  public VipEnsureDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mMessage = finder.findRequiredViewAsType(source, R.id.dve_message, "field 'mMessage'", TextView.class);
    target.mBtnLeft = finder.findRequiredViewAsType(source, R.id.dve_btn_left, "field 'mBtnLeft'", TextView.class);
    target.mBtnRight = finder.findRequiredViewAsType(source, R.id.dve_btn_right, "field 'mBtnRight'", TextView.class);
    target.mBtnJg = finder.findRequiredView(source, R.id.dve_jg, "field 'mBtnJg'");
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbind may run only once, because the last step clears the stored target and a second call
    // finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mMessage = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mBtnJg = null;

    this.target = null;
  }
}

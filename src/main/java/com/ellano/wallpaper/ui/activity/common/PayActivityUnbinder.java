/*
 * Binds the payment WebView into the target's mWebView field on construction and clears it on
 * unbind; a second unbind throws because target is already null.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class PayActivityUnbinder<T extends PayActivity> implements Unbinder {
  protected T target;

  public PayActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mWebView = finder.findRequiredViewAsType(source, R.id.i_webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}

/*
 * Points InstructionActivity's mWebView at the i_webView view when constructed and nulls it again
 * in unbind. Calling unbind twice throws IllegalStateException because target is cleared the first
 * time.
 */
package com.ellano.wallpaper.ui.activity.circle;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class InstructionActivityUnbinder<T extends InstructionActivity> implements Unbinder {
  protected T target;

  public InstructionActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mWebView = finder.findRequiredViewAsType(source, R.id.i_webView, "field 'mWebView'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}

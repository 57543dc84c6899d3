/*
 * Looks up the WebView in the source and stores it on HelperFragment, failing if it is missing or
 * is not a WebView. Unbind nulls that field and the fragment reference, and it throws if repeated.
 */
package com.ellano.wallpaper.ui.fragment;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class HelperFragmentBinder<T extends HelperFragment> implements Unbinder {
  protected T target;

  public HelperFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}

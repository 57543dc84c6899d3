/*
 * Fills WelcomeActivity's four view fields (logo, ad container, skip button and ad image) from the
 * layout source through the Finder. unbind later nulls them. No listeners are bound here, because
 * the activity attaches its own after binding. unbind may run only once per instance.
 */
package com.ellano.wallpaper.ui.activity.launch;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

/**
 * butterknife 帮助类
 */
public class WelcomeActivityUnbinder<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, and the description string names the field whose view is missing or
   * has the wrong type.
   */
  public WelcomeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mAppLogo = finder.findRequiredView(source, R.id.app_logo, "field 'mAppLogo'");
    target.container = finder.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", FrameLayout.class);
    target.skipView = finder.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
    target.mAdImageView = finder.findRequiredViewAsType(source, R.id.splash_holder, "field 'mAdImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAppLogo = null;
    target.container = null;
    target.skipView = null;
    target.mAdImageView = null;

    this.target = null;
  }
}

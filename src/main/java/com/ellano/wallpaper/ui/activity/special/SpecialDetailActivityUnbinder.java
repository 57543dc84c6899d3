/*
 * Connects SpecialDetailActivity to its layout. The constructor looks up the title layout and the
 * back and share views, each of which must exist. Clicks on back and share go to onBackClick and
 * onShareClick through debouncing listeners that drop rapid repeat taps. unbind clears the field
 * and both listeners and then drops the target.
 */
package com.ellano.wallpaper.ui.activity.special;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class SpecialDetailActivityUnbinder<T extends SpecialDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View shareView;

  public SpecialDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleLayout = finder.findRequiredView(source, R.id.sd_title_layout, "field 'mTitleLayout'");
    backView = finder.findRequiredView(source, R.id.sd_back, "method 'onBackClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
    shareView = finder.findRequiredView(source, R.id.sd_share, "method 'onShareClick'");
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}

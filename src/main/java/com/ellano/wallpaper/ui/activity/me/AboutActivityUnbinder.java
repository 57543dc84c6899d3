/*
 * Binds the about screen's views into an AboutActivity and wires up their clicks. The constructor
 * looks up each required view by id through the Finder, casts it and stores it on the target.
 * Clicks on three of those views go to target.onClick through debouncing listeners. unbind
 * reverses all of this and may run only once per instance. The private view fields exist only so
 * that unbind can remove the listeners later; the version label gets no listener, so it has no
 * such field.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view; the same view is also stored in
   * the target's own field.
   */
  private View checkUpdateView;

  private View shareView;

  private View qqView;

  public AboutActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.a_check_update, "field 'mTvCheckUpdate' and method 'onClick'");
    target.mTvCheckUpdate = finder.castView(view, R.id.a_check_update, "field 'mTvCheckUpdate'", TextView.class);
    checkUpdateView = view;
    // All three listeners call the same target.onClick with the clicked view, so that method must
    // switch on the view id to tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_share, "field 'mTvShare' and method 'onClick'");
    target.mTvShare = finder.castView(view, R.id.a_share, "field 'mTvShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_qq, "field 'mTvQq' and method 'onClick'");
    target.mTvQq = finder.castView(view, R.id.a_qq, "field 'mTvQq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is needed here, so the view is found and cast in one call and is not kept in a
    // private field.
    target.mVersion = finder.findRequiredViewAsType(source, R.id.a_version, "field 'mVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCheckUpdate = null;
    target.mTvShare = null;
    target.mTvQq = null;
    target.mVersion = null;

    // Clearing each listener drops the anonymous class that captures target, so the view no longer
    // keeps the activity reachable.
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    qqView.setOnClickListener(null);
    qqView = null;

    this.target = null;
  }
}

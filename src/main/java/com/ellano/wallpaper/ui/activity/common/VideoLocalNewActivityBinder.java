/*
 * Connects a local video screen to its layout. The constructor stores the VideoView and the start
 * control on the activity, and sends clicks on the start and pause controls to the activity's
 * onActionClick. unbind nulls those fields, removes both click listeners and drops the target.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VideoLocalNewActivityBinder<T extends VideoLocalNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener later.
   */
  private View startClickView;

  private View pauseClickView;

  public VideoLocalNewActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mVideoView = finder.findRequiredViewAsType(source, R.id.vl_videoView, "field 'mVideoView'", VideoView.class);
    View view;
    // Fetched as a plain View first so the same view can be cast into the ImageView field
    // mPauseLayout and also serve as the click target.
    view = finder.findRequiredView(source, R.id.vl_click_start, "field 'mPauseLayout' and method 'onActionClick'");
    target.mPauseLayout = finder.castView(view, R.id.vl_click_start, "field 'mPauseLayout'", ImageView.class);
    startClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    // Both controls call the same onActionClick, so the activity has to tell start from pause by
    // the view it is passed.
    view = finder.findRequiredView(source, R.id.vl_click_pause, "method 'onActionClick'");
    pauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mPauseLayout = null;

    startClickView.setOnClickListener(null);
    startClickView = null;
    pauseClickView.setOnClickListener(null);
    pauseClickView = null;

    this.target = null;
  }
}

/*
 * Looks up the video screen's surface, waiting layout, play button and thumbnail image in the
 * source and assigns them to the target's fields. unbind sets all four back to null and drops the
 * target, and calling it a second time throws.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.view.SurfaceView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VideoLocalActivityUnbinder<T extends VideoLocalActivity> implements Unbinder {
  protected T target;

  public VideoLocalActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSurfaceView = finder.findRequiredViewAsType(source, R.id.vl_surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    // The waiting layout field is a plain View, so no type cast is requested.
    target.mWaitingLayout = finder.findRequiredView(source, R.id.vl_waiting_layout, "field 'mWaitingLayout'");
    target.mPlayImage = finder.findRequiredViewAsType(source, R.id.vl_play_image, "field 'mPlayImage'", ImageView.class);
    target.mVideoImage = finder.findRequiredViewAsType(source, R.id.vl_videoImage, "field 'mVideoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSurfaceView = null;
    target.mWaitingLayout = null;
    target.mPlayImage = null;
    target.mVideoImage = null;

    this.target = null;
  }
}

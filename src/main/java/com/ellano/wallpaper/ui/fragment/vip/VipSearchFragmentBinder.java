/*
 * Binds a VipSearchFragment's photo and video result sections and its no-data views to fields. It
 * also sends taps on either "more" view to onMoreClick. unbind clears the fields first, then
 * detaches both listeners, and drops the target last, which marks the binder as spent.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipSearchFragmentBinder<T extends VipSearchFragment> implements Unbinder {
  protected T target;

  /**
   * Kept on the binder because neither view has a field on the fragment, and unbind needs them to
   * remove their listeners.
   */
  private View photoMoreView;

  private View videoMoreView;

  public VipSearchFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mPhotoLayout = finder.findRequiredView(source, R.id.vsf_photo_layout, "field 'mPhotoLayout'");
    target.mPhotoList = finder.findRequiredViewAsType(source, R.id.vsf_photo_list, "field 'mPhotoList'", RecyclerView.class);
    target.mVideoLayout = finder.findRequiredView(source, R.id.vsf_video_layout, "field 'mVideoLayout'");
    target.mVideoList = finder.findRequiredViewAsType(source, R.id.vsf_video_list, "field 'mVideoList'", RecyclerView.class);
    // These two ids use the nd_ prefix rather than vsf_. Even so, they must sit in the same view
    // tree as source, or findRequiredView throws.
    target.mNoDataText = finder.findRequiredViewAsType(source, R.id.nd_text, "field 'mNoDataText'", TextView.class);
    target.mNoDataLook = finder.findRequiredView(source, R.id.nd_look, "field 'mNoDataLook'");
    // Both "more" views call the same onMoreClick(v). The view passed in is therefore the only
    // thing that tells a photo tap from a video tap.
    photoMoreView = finder.findRequiredView(source, R.id.vsf_photo_more, "method 'onMoreClick'");
    photoMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
    videoMoreView = finder.findRequiredView(source, R.id.vsf_video_more, "method 'onMoreClick'");
    videoMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoLayout = null;
    target.mPhotoList = null;
    target.mVideoLayout = null;
    target.mVideoList = null;
    target.mNoDataText = null;
    target.mNoDataLook = null;

    photoMoreView.setOnClickListener(null);
    photoMoreView = null;
    videoMoreView.setOnClickListener(null);
    videoMoreView = null;

    this.target = null;
  }
}

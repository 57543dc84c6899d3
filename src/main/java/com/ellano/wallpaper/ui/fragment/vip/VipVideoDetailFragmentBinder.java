/*
 * Binds a VipVideoDetailFragment to its video-detail layout. The constructor fills the fragment's
 * view fields by id and attaches a debounced listener to ten clickable views, and every one of
 * them calls the single target.onClick(v). The binder keeps its own reference to each clickable
 * view. That lets unbind null the fragment's fields first and then detach each listener, before
 * clearing target so that a repeat call throws. Any view added to the constructor needs matching
 * cleanup lines in unbind.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipVideoDetailFragmentBinder<T extends VipVideoDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these private View fields mirrors one clickable view. Some are also stored on the
   * fragment, some only here, and all exist so that unbind can reach them.
   */
  private View videoPauseView;

  private View btnCollectView;

  private View btnCommentView;

  private View userIconView;

  private View btnAttentionView;

  private View commentEmptyView;

  private View clickToCommentView;

  private View btnBackView;

  private View btnJubaoView;

  private View clickToPauseView;

  public VipVideoDetailFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mScrollView = finder.findRequiredViewAsType(source, R.id.vvd_ScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mVideoLayout = finder.findRequiredView(source, R.id.vvd_video_layout, "field 'mVideoLayout'");
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.vvd_videoView, "field 'mVideoView'", VideoView.class);
    // One local is reused for every view that is both a field and a click target. Each such view
    // is found once and then stored in two places.
    View view;
    // A description naming both the field and the method appears in the error ButterKnife throws
    // if this id is missing.
    view = finder.findRequiredView(source, R.id.vvd_click_to_start, "field 'mVideoPauseLayout' and method 'onClick'");
    target.mVideoPauseLayout = view;
    videoPauseView = view;
    // Every listener forwards to the same onClick, so the target has to branch on v to tell the
    // play area, buttons, avatar, comment views and others apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVideoPauseImage = finder.findRequiredView(source, R.id.vvd_pause_image, "field 'mVideoPauseImage'");
    target.mVideoWaitingLayout = finder.findRequiredView(source, R.id.vvd_video_waiting_layout, "field 'mVideoWaitingLayout'");
    target.mVideoImage = finder.findRequiredViewAsType(source, R.id.vvd_video_image, "field 'mVideoImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.vvd_btn_collect, "field 'mBtnCollect' and method 'onClick'");
    target.mBtnCollect = view;
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vvd_btn_comment, "field 'mBtnComment' and method 'onClick'");
    target.mBtnComment = view;
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vvd_user_icon, "field 'mUserIcon' and method 'onClick'");
    // The user icon is found once as a plain View and then cast to ImageView for the fragment's
    // field. The uncast reference is kept so its listener can be cleared later, and castView
    // throws if the view is not an ImageView.
    target.mUserIcon = finder.castView(view, R.id.vvd_user_icon, "field 'mUserIcon'", ImageView.class);
    userIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vvd_btn_attention, "field 'mBtnAttention' and method 'onClick'");
    // This is the same find-then-cast pattern as the user icon: the fragment receives a TextView,
    // while the binder keeps the plain View.
    target.mBtnAttention = finder.castView(view, R.id.vvd_btn_attention, "field 'mBtnAttention'", TextView.class);
    btnAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields bound without a click handler use findRequiredViewAsType, which does the lookup and
    // the type check in one call.
    target.mPhotoHList = finder.findRequiredViewAsType(source, R.id.vvd_photo_h_list, "field 'mPhotoHList'", RecyclerView.class);
    target.mCommentListLayout = finder.findRequiredView(source, R.id.vvd_comment_list_layout, "field 'mCommentListLayout'");
    target.mCommentList = finder.findRequiredViewAsType(source, R.id.vvd_comment_list, "field 'mCommentList'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.vvd_comment_empty_layout, "field 'mCommentEmptyLayout' and method 'onClick'");
    target.mCommentEmptyLayout = view;
    commentEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRelaLayout = finder.findRequiredView(source, R.id.vvd_rela_layout, "field 'mRelaLayout'");
    // From here on, the clickable views are stored only on the binder, so the fragment cannot
    // reach them through its own fields.
    clickToCommentView = finder.findRequiredView(source, R.id.vvd_click_to_comment, "method 'onClick'");
    clickToCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    btnBackView = finder.findRequiredView(source, R.id.vvd_btn_back, "method 'onClick'");
    btnBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    btnJubaoView = finder.findRequiredView(source, R.id.vvd_btn_jubao, "method 'onClick'");
    btnJubaoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickToPauseView = finder.findRequiredView(source, R.id.vvd_click_to_pause, "method 'onClick'");
    clickToPauseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind after it has already completed once throws here, before any field or listener
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.mVideoLayout = null;
    target.mVideoView = null;
    target.mVideoPauseLayout = null;
    target.mVideoPauseImage = null;
    target.mVideoWaitingLayout = null;
    target.mVideoImage = null;
    target.mBtnCollect = null;
    target.mBtnComment = null;
    target.mUserIcon = null;
    target.mBtnAttention = null;
    target.mPhotoHList = null;
    target.mCommentListLayout = null;
    target.mCommentList = null;
    target.mCommentEmptyLayout = null;
    target.mRelaLayout = null;

    // Setting the listener to null releases the anonymous DebouncingOnClickListener, which holds a
    // reference to target. The binder's own field is then cleared as well.
    videoPauseView.setOnClickListener(null);
    videoPauseView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    userIconView.setOnClickListener(null);
    userIconView = null;
    btnAttentionView.setOnClickListener(null);
    btnAttentionView = null;
    commentEmptyView.setOnClickListener(null);
    commentEmptyView = null;
    clickToCommentView.setOnClickListener(null);
    clickToCommentView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnJubaoView.setOnClickListener(null);
    btnJubaoView = null;
    clickToPauseView.setOnClickListener(null);
    clickToPauseView = null;

    // Clearing target last means that any failure earlier in unbind leaves the binder still marked
    // as bound.
    this.target = null;
  }
}

/*
 * Binds the photo detail screen's views into the target activity's fields and sends eight
 * clickable views to the activity's single onClick handler. The constructor looks up each view by
 * resource id through the Finder and writes it to a target field. For clickable views it attaches
 * a debouncing listener that passes the clicked view on, so the activity tells buttons apart by
 * that view. Views that carry a listener are also kept in private fields, because unbind needs
 * them to detach the listeners after the target fields are cleared. The constructor runs once, and
 * unbind may be called only once after it.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dl7.drag.DragSlopLayout;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.PhotoViewPager;

/**
 * The type parameter lets any subclass of VipPhotoDetailNewActivity reuse this binding. target
 * becomes null after unbind, which is how a second unbind is detected.
 */
public class VipPhotoDetailNewActivityBinding<T extends VipPhotoDetailNewActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these private fields holds one view that got a click listener, so unbind can reset
   * that listener. The comment-empty layout is held both here and in the target.
   */
  private View commentEmptyView;

  private View titleJubaoView;

  private View clickToCommentView;

  private View backView;

  private View downloadView;

  private View collectView;

  private View commentView;

  private View setWallpaperView;

  /**
   * Every lookup is required: a missing id makes the Finder throw, and the quoted field or method
   * text is used in that error message. Fields are assigned one at a time, so a failure partway
   * through leaves the earlier ones set.
   */
  public VipPhotoDetailNewActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mDragSlopLayout = finder.findRequiredViewAsType(source, R.id.vpd_dragSlopLayout, "field 'mDragSlopLayout'", DragSlopLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vpd_viewPager, "field 'mViewPager'", PhotoViewPager.class);
    target.mTitleLayout = finder.findRequiredView(source, R.id.vpd_title_layout, "field 'mTitleLayout'");
    target.mTitleText = finder.findRequiredViewAsType(source, R.id.vpd_title_text, "field 'mTitleText'", TextView.class);
    target.mBottomLayout = finder.findRequiredView(source, R.id.vpd_bottom_layout, "field 'mBottomLayout'");
    target.mCollectImage = finder.findRequiredView(source, R.id.vpd_collect_image, "field 'mCollectImage'");
    // This view is both stored in the activity and clickable, so the same reference goes to the
    // target field and to the local field used by unbind.
    view = finder.findRequiredView(source, R.id.vpd_comment_empty_layout, "field 'mCommentEmptyLayout' and method 'onClick'");
    target.mCommentEmptyLayout = view;
    commentEmptyView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCommentListLayout = finder.findRequiredView(source, R.id.vpd_comment_list_layout, "field 'mCommentListLayout'");
    target.mCommentList = finder.findRequiredViewAsType(source, R.id.vpd_comment_list, "field 'mCommentList'", RecyclerView.class);
    target.mPhotoHList = finder.findRequiredViewAsType(source, R.id.vpd_photo_h_list, "field 'mPhotoHList'", RecyclerView.class);
    target.mTagLayout = finder.findRequiredView(source, R.id.vpd_tag_layout, "field 'mTagLayout'");
    target.mTagGroup = finder.findRequiredViewAsType(source, R.id.vpd_tag_group, "field 'mTagGroup'", AutoFillLineViewGroup.class);
    // The views from here on are bound only for clicks. The activity has no field for them, so the
    // local field is the only reference this binding keeps.
    view = finder.findRequiredView(source, R.id.vpd_title_jubao, "method 'onClick'");
    titleJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vpd_click_to_comment, "method 'onClick'");
    clickToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vpd_btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vpd_btn_download, "method 'onClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vpd_btn_collect, "method 'onClick'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vpd_btn_comment, "method 'onClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vpd_btn_set_wallpaper, "method 'onClick'");
    setWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null only at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields drops its references to this layout's views.
    target.mDragSlopLayout = null;
    target.mViewPager = null;
    target.mTitleLayout = null;
    target.mTitleText = null;
    target.mBottomLayout = null;
    target.mCollectImage = null;
    target.mCommentEmptyLayout = null;
    target.mCommentListLayout = null;
    target.mCommentList = null;
    target.mPhotoHList = null;
    target.mTagLayout = null;
    target.mTagGroup = null;

    // Listeners are detached before their views are dropped, because each listener refers to the
    // target activity and would keep it reachable through the view.
    commentEmptyView.setOnClickListener(null);
    commentEmptyView = null;
    titleJubaoView.setOnClickListener(null);
    titleJubaoView = null;
    clickToCommentView.setOnClickListener(null);
    clickToCommentView = null;
    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    setWallpaperView.setOnClickListener(null);
    setWallpaperView = null;

    // This is cleared last, so the null check at the top marks the binding as spent.
    this.target = null;
  }
}

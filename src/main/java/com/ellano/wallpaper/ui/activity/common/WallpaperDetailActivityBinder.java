/*
 * Connects the wallpaper detail screen to its layout in one pass. The constructor resolves every
 * required view by id, stores sixteen of them in the activity's fields, and gives ten clickable
 * views a debounced listener. Each of those listeners calls the activity's single onClick, which
 * has to branch on the clicked view. The binder keeps its own references to the ten clickable
 * views, because four of them have no activity field and the activity's fields are cleared first.
 * unbind undoes everything the constructor set up, and it may run only once.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dl7.drag.DragSlopLayout;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.PhotoViewPager;

public class WallpaperDetailActivityBinder<T extends WallpaperDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The ten private View fields exist only so unbind can remove the listeners. They are needed
   * even where the activity holds the same view, because unbind has already nulled the activity's
   * fields by the time listeners are removed.
   */
  private View btnDownloadView;

  private View btnSetWallpaperView;

  private View adBannerView;

  private View commentEmptyView;

  private View titleBackView;

  private View clickToCommentView;

  private View btnCollectView;

  private View btnShareView;

  private View btnCommentView;

  private View titleSearchView;

  /**
   * The target parameter is final so the anonymous listeners can capture it. Each lookup is a
   * required one, so a layout that lacks any of these ids fails during construction, not on a
   * later click.
   */
  public WallpaperDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.wd_viewPager, "field 'mViewPager'", PhotoViewPager.class);
    target.mTitleText = finder.findRequiredViewAsType(source, R.id.wd_title_text, "field 'mTitleText'", TextView.class);
    target.mTitleLayout = finder.findRequiredView(source, R.id.wd_title_layout, "field 'mTitleLayout'");
    // The download button is stored both on the activity and in btnDownloadView. It is kept as a
    // raw View because the activity field is untyped.
    view = finder.findRequiredView(source, R.id.wd_btn_download, "field 'mBtnDownload' and method 'onClick'");
    target.mBtnDownload = view;
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wd_btn_set_wallpaper, "field 'mBtnSetWallpaper' and method 'onClick'");
    target.mBtnSetWallpaper = view;
    btnSetWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.wd_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mDragLayout = finder.findRequiredViewAsType(source, R.id.wd_dragLayout, "field 'mDragLayout'", DragSlopLayout.class);
    target.mPhotoHList = finder.findRequiredViewAsType(source, R.id.wd_photo_h_list, "field 'mPhotoHList'", RecyclerView.class);
    // The ad banner is first fetched untyped for its listener and then cast to ImageView for
    // mAdBanner. Both references point to the same view.
    view = finder.findRequiredView(source, R.id.wd_ad_banner, "field 'mAdBanner' and method 'onClick'");
    target.mAdBanner = finder.castView(view, R.id.wd_ad_banner, "field 'mAdBanner'", ImageView.class);
    adBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAdBannerLayout = finder.findRequiredView(source, R.id.wd_ad_banner_layout, "field 'mAdBannerLayout'");
    target.mTagsGroup = finder.findRequiredViewAsType(source, R.id.wd_tag_group, "field 'mTagsGroup'", AutoFillLineViewGroup.class);
    target.mCommentListLayout = finder.findRequiredView(source, R.id.wd_comment_list_layout, "field 'mCommentListLayout'");
    target.mCommentList = finder.findRequiredViewAsType(source, R.id.wd_comment_list, "field 'mCommentList'", RecyclerView.class);
    // The empty-comments placeholder is itself clickable, so tapping the empty state reaches
    // onClick like the comment buttons do.
    view = finder.findRequiredView(source, R.id.wd_comment_empty_layout, "field 'mCommentEmptyLayout' and method 'onClick'");
    target.mCommentEmptyLayout = view;
    commentEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCollectImage = finder.findRequiredViewAsType(source, R.id.wd_collect_image, "field 'mCollectImage'", ImageView.class);
    target.mAdBannerContainer = finder.findRequiredViewAsType(source, R.id.wd_ad_banner_container, "field 'mAdBannerContainer'", FrameLayout.class);
    // These last six click targets have no activity field. After binding, the only handle on them
    // is this binder's private field.
    view = finder.findRequiredView(source, R.id.wd_title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wd_click_to_comment, "method 'onClick'");
    clickToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wd_btn_collect, "method 'onClick'");
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wd_btn_share, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wd_btn_comment, "method 'onClick'");
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wd_title_search, "method 'onClick'");
    titleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The null check on target works as the already-unbound flag, since the last step of unbind
    // sets it to null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from keeping view references after unbind.
    target.mViewPager = null;
    target.mTitleText = null;
    target.mTitleLayout = null;
    target.mBtnDownload = null;
    target.mBtnSetWallpaper = null;
    target.mBottomLayout = null;
    target.mDragLayout = null;
    target.mPhotoHList = null;
    target.mAdBanner = null;
    target.mAdBannerLayout = null;
    target.mTagsGroup = null;
    target.mCommentListLayout = null;
    target.mCommentList = null;
    target.mCommentEmptyLayout = null;
    target.mCollectImage = null;
    target.mAdBannerContainer = null;

    // Setting each listener to null breaks the link from the view to the anonymous listener, and
    // through it to the captured activity. Each private reference is then dropped.
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnSetWallpaperView.setOnClickListener(null);
    btnSetWallpaperView = null;
    adBannerView.setOnClickListener(null);
    adBannerView = null;
    commentEmptyView.setOnClickListener(null);
    commentEmptyView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    clickToCommentView.setOnClickListener(null);
    clickToCommentView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    titleSearchView.setOnClickListener(null);
    titleSearchView = null;

    this.target = null;
  }
}

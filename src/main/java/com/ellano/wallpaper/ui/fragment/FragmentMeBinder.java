/*
 * Binds FragmentMe's profile, VIP and menu views from the source and attaches debounced click
 * listeners that forward to one of three handlers: onNeedLoginClick for the user icon, VIP way,
 * post, follow and collect entries; onVipClick for the VIP grade, time and path rows; and onClick
 * for message, download, like, clean, help and about. Every clickable view is held in a private
 * field so unbind can remove its listener. Views without listeners live only in the fragment's
 * fields, and unbind may run once.
 */
package com.ellano.wallpaper.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.flyco.labelview.LabelView;
import com.ellano.wallpaper.R;

public class FragmentMeBinder<T extends FragmentMe> implements Unbinder {
  protected T target;

  /**
   * The user icon is kept here for listener removal and also on the fragment as an ImageView via
   * castView.
   */
  private View viewUserIcon;

  /**
   * Also exposed to the fragment as an uncast mVipWay; this copy is used only to detach the
   * listener.
   */
  private View viewVipWay;

  /**
   * The grade, time and path rows have no fragment field, so this and the next two fields are the
   * binder's only references to them.
   */
  private View viewVipGrade;

  private View viewVipTime;

  private View viewVipPath;

  private View viewPost;

  private View viewFollow;

  private View viewCollect;

  /**
   * Message through about are listener-only views that share onClick(View), which must distinguish
   * them by the view passed in.
   */
  private View viewMessage;

  private View viewDownload;

  private View viewLike;

  private View viewClean;

  private View viewHelp;

  private View viewAbout;

  /**
   * Each required lookup throws if its id is missing, so construction either binds every view or
   * stops partway with earlier fields already set.
   */
  public FragmentMeBinder(final T target, Finder finder, Object source) {
    this.target = target;

    viewUserIcon = finder.findRequiredView(source, R.id.me_userIcon, "field 'mUserIcon' and method 'onNeedLoginClick'");
    // castView reuses the view found above instead of a second lookup, checking that it is an
    // ImageView.
    target.mUserIcon = finder.castView(viewUserIcon, R.id.me_userIcon, "field 'mUserIcon'", ImageView.class);
    viewUserIcon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    target.mUserName = finder.findRequiredViewAsType(source, R.id.me_userName, "field 'mUserName'", TextView.class);
    target.mMessageDot = finder.findRequiredViewAsType(source, R.id.me_message_dot, "field 'mMessageDot'", ImageView.class);
    target.mLabelCache = finder.findRequiredViewAsType(source, R.id.me_labelCache, "field 'mLabelCache'", LabelView.class);
    target.mAdLayout = finder.findRequiredViewAsType(source, R.id.me_ad_layout, "field 'mAdLayout'", FrameLayout.class);
    target.mID = finder.findRequiredViewAsType(source, R.id.me_ID, "field 'mID'", TextView.class);
    // mVipLayout stays a plain View, while the grade image and the three texts below are typed
    // lookups that fail on another class.
    target.mVipLayout = finder.findRequiredView(source, R.id.me_vip_layout, "field 'mVipLayout'");
    target.mVipGradeImage = finder.findRequiredViewAsType(source, R.id.me_vip_grade_image, "field 'mVipGradeImage'", ImageView.class);
    target.mVipGradeText = finder.findRequiredViewAsType(source, R.id.me_vip_grade_text, "field 'mVipGradeText'", TextView.class);
    target.mVipTimeText = finder.findRequiredViewAsType(source, R.id.me_vip_time_text, "field 'mVipTimeText'", TextView.class);
    target.mVipPathText = finder.findRequiredViewAsType(source, R.id.me_vip_path_text, "field 'mVipPathText'", TextView.class);
    viewVipWay = finder.findRequiredView(source, R.id.me_vip_way, "field 'mVipWay' and method 'onNeedLoginClick'");
    target.mVipWay = viewVipWay;
    viewVipWay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    // Grade, time and path rows all call onVipClick with the tapped view and are looked up only
    // for their listeners.
    viewVipGrade = finder.findRequiredView(source, R.id.me_vip_grade, "method 'onVipClick'");
    viewVipGrade.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick(v);
      }
    });
    viewVipTime = finder.findRequiredView(source, R.id.me_vip_time, "method 'onVipClick'");
    viewVipTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick(v);
      }
    });
    viewVipPath = finder.findRequiredView(source, R.id.me_vip_path, "method 'onVipClick'");
    viewVipPath.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick(v);
      }
    });
    viewPost = finder.findRequiredView(source, R.id.me_post, "method 'onNeedLoginClick'");
    viewPost.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    viewFollow = finder.findRequiredView(source, R.id.me_follow, "method 'onNeedLoginClick'");
    viewFollow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    viewCollect = finder.findRequiredView(source, R.id.me_collect, "method 'onNeedLoginClick'");
    viewCollect.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    // Adding another entry here means a new private field, a new listener and a matching removal
    // in unbind.
    viewMessage = finder.findRequiredView(source, R.id.me_message, "method 'onClick'");
    viewMessage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewDownload = finder.findRequiredView(source, R.id.me_download, "method 'onClick'");
    viewDownload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewLike = finder.findRequiredView(source, R.id.me_like, "method 'onClick'");
    viewLike.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewClean = finder.findRequiredView(source, R.id.me_clean, "method 'onClick'");
    viewClean.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewHelp = finder.findRequiredView(source, R.id.me_help, "method 'onClick'");
    viewHelp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewAbout = finder.findRequiredView(source, R.id.me_about, "method 'onClick'");
    viewAbout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared first; the removals below rely on every private view field
    // being set, which a finished constructor guarantees.
    target.mUserIcon = null;
    target.mUserName = null;
    target.mMessageDot = null;
    target.mLabelCache = null;
    target.mAdLayout = null;
    target.mID = null;
    target.mVipLayout = null;
    target.mVipGradeImage = null;
    target.mVipGradeText = null;
    target.mVipTimeText = null;
    target.mVipPathText = null;
    target.mVipWay = null;

    // Each listener captures the fragment, so detaching them cuts the path from the views back to
    // it.
    viewUserIcon.setOnClickListener(null);
    viewUserIcon = null;
    viewVipWay.setOnClickListener(null);
    viewVipWay = null;
    viewVipGrade.setOnClickListener(null);
    viewVipGrade = null;
    viewVipTime.setOnClickListener(null);
    viewVipTime = null;
    viewVipPath.setOnClickListener(null);
    viewVipPath = null;
    viewPost.setOnClickListener(null);
    viewPost = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;

    // Nulling target last makes any later unbind fail the guard above instead of touching already
    // cleared views.
    this.target = null;
  }
}

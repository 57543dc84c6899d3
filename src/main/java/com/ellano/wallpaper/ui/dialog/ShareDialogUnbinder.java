/*
 * Attaches debouncing click listeners to the five share-sheet views: WeChat friend, friend circle,
 * QQ, SMS and cancel. Each forwards the tapped view to ShareDialog.onClick, which branches on its
 * id. The views are kept only in private fields and none is written to the dialog, so unbind just
 * detaches the five listeners and drops the references.
 */
package com.ellano.wallpaper.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class ShareDialogUnbinder<T extends ShareDialog> implements Unbinder {
  protected T target;

  private View wechatFriend;

  private View friendCircle;

  private View qq;

  private View msg;

  private View cancel;

  public ShareDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // the layout must hold all five views.
    view = finder.findRequiredView(source, R.id.ds_wechat_friend, "method 'onClick'");
    wechatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ds_friend_circle, "method 'onClick'");
    friendCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ds_qq, "method 'onClick'");
    qq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ds_sms, "method 'onClick'");
    msg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ds_cancel, "method 'onClick'");
    cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target marks whether bindings are live. Once it is null, a second unbind throws rather than
    // reaching the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");



    wechatFriend.setOnClickListener(null);
    wechatFriend = null;
    friendCircle.setOnClickListener(null);
    friendCircle = null;
    qq.setOnClickListener(null);
    qq = null;
    msg.setOnClickListener(null);
    msg = null;
    cancel.setOnClickListener(null);
    cancel = null;

    target = null;
  }
}

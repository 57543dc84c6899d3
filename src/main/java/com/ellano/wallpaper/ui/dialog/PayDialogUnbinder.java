/*
 * Binds the pay dialog's two payment options, dp_zhifubao and dp_weixin, and its left and right
 * buttons, sending all four taps to the dialog's onClick(View). The two payment views are also
 * stored on the target as mZhiFuBao and mWinXin, so the dialog can reach them directly; the
 * buttons are kept only here. Unbind clears the target fields first, then each listener, and can
 * run once.
 */
package com.ellano.wallpaper.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class PayDialogUnbinder<T extends PayDialog> implements Unbinder {
  protected T target;

  private View zhiFuBao;

  private View winXin;

  private View leftBtnView;

  private View rightBtnView;

  public PayDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.dp_zhifubao, "field 'mZhiFuBao' and method 'onClick'");
    // The same view goes to both the dialog field and the private field. The dialog uses its copy,
    // and unbind uses this one to remove the listener.
    target.mZhiFuBao = view;
    zhiFuBao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dp_weixin, "field 'mWinXin' and method 'onClick'");
    target.mWinXin = view;
    winXin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left and right buttons get no target field, only a click handler.
    view = finder.findRequiredView(source, R.id.dp_btn_left, "method 'onClick'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dp_btn_right, "method 'onClick'");
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mZhiFuBao = null;
    target.mWinXin = null;

    zhiFuBao.setOnClickListener(null);
    zhiFuBao = null;
    winXin.setOnClickListener(null);
    winXin = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;

    this.target = null;
  }
}

/*
 * Extends the tab binding with the edit bar, delete button and select-all button of a
 * BaseTabEditActivity, and routes clicks on the two buttons to onEditActionClick. The button views
 * are also kept here so that unbind can detach their listeners. unbind clears this class's fields
 * before calling the parent's, because the parent's unbind nulls the shared activity reference.
 */
package com.ellano.wallpaper.ui.base;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class BaseTabEditActivityBinding<T extends BaseTabEditActivity> extends BaseTabActivityBinding<T> {
  private View deleteView;

  private View selectAllView;

  public BaseTabEditActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mEditLayout = finder.findRequiredView(source, R.id.ll_edit_delete, "field 'mEditLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.sb_delete, "field 'mBtnDel' and method 'onEditActionClick'");
    target.mBtnDel = view;
    deleteView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'mSelectAll' and method 'onEditActionClick'");
    target.mSelectAll = view;
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditActionClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditLayout = null;
    target.mBtnDel = null;
    target.mSelectAll = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;

    super.unbind();
  }
}

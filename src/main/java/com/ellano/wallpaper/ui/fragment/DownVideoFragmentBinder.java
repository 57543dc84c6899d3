/*
 * Binds DownVideoFragment's empty-state views, edit bar, delete button and select-all box from the
 * source, and routes clicks on the last two to the fragment's single onClick(View). The two
 * clickable views are also kept in private fields so that unbind can detach their listeners after
 * nulling the fragment's fields.
 */
package com.ellano.wallpaper.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class DownVideoFragmentBinder<T extends DownVideoFragment> implements Unbinder {
  protected T target;

  private View viewBtnDel;

  private View viewSelectAll;

  public DownVideoFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mNoDataText = finder.findRequiredViewAsType(source, R.id.nd_text, "field 'mNoDataText'", TextView.class);
    target.mNoDataLook = finder.findRequiredView(source, R.id.nd_look, "field 'mNoDataLook'");
    target.mEditLayout = finder.findRequiredView(source, R.id.ll_edit_delete, "field 'mEditLayout'");
    viewBtnDel = finder.findRequiredView(source, R.id.sb_delete, "field 'mBtnDel' and method 'onClick'");
    target.mBtnDel = viewBtnDel;
    // Both listeners forward the clicked view, so onClick must tell delete from select-all by the
    // view it receives; debouncing drops rapid repeat taps.
    viewBtnDel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSelectAll = finder.findRequiredView(source, R.id.cb_select_all, "field 'mSelectAll' and method 'onClick'");
    target.mSelectAll = viewSelectAll;
    viewSelectAll.setOnClickListener(new DebouncingOnClickListener() {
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

    target.mNoDataText = null;
    target.mNoDataLook = null;
    target.mEditLayout = null;
    target.mBtnDel = null;
    target.mSelectAll = null;

    // Each anonymous listener holds the fragment, so removing them stops the views from keeping it
    // reachable.
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;

    this.target = null;
  }
}

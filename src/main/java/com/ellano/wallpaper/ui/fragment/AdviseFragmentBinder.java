/*
 * Fills an AdviseFragment's tag text, list, feedback and contact inputs and submit button from
 * source, and routes submit clicks to target.onClick. unbind nulls those fields and detaches the
 * click listener; a second unbind throws IllegalStateException.
 */
package com.ellano.wallpaper.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class AdviseFragmentBinder<T extends AdviseFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to target.
   */
  private View viewSubmit;

  public AdviseFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTag = finder.findRequiredViewAsType(source, R.id.a_tag, "field 'mTag'", TextView.class);
    target.mRvList = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mEtFeedback = finder.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    target.mEtContact = finder.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = finder.findRequiredView(source, R.id.sb_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = finder.castView(view, R.id.sb_submit, "field 'mSubmit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a quick
    // double tap on submit does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    target.mTag = null;
    target.mRvList = null;
    target.mEtFeedback = null;
    target.mEtContact = null;
    target.mSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}

/*
 * Looks up the post screen's content editor, list, category label and confirm button from the
 * source and stores them in the target's fields. Clicks on the category row go to target.onClick
 * through a debouncing listener. unbind reverses all of this and may be called only once.
 */
package com.ellano.wallpaper.ui.activity.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class PostActivityUnbinder<T extends PostActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View categoryLineView;

  public PostActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEtContent = finder.findRequiredViewAsType(source, R.id.p_ed_content, "field 'mEtContent'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.p_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCategory = finder.findRequiredViewAsType(source, R.id.p_category, "field 'mCategory'", TextView.class);
    target.mBtnEnsure = finder.findRequiredViewAsType(source, R.id.p_btn_ensure, "field 'mBtnEnsure'", TextView.class);
    View view = finder.findRequiredView(source, R.id.p_category_line, "method 'onClick'");
    categoryLineView = view;
    // DebouncingOnClickListener drops rapid repeated taps before doClick runs.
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
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.mRecyclerView = null;
    target.mCategory = null;
    target.mBtnEnsure = null;

    categoryLineView.setOnClickListener(null);
    categoryLineView = null;

    this.target = null;
  }
}

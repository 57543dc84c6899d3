/*
 * Connects a SearchBeforeFragment to its inflated layout through ButterKnife. The constructor
 * looks up the hot-tag and history views by id, stores them in the fragment's fields, and routes
 * taps on the clear-history view to clearHistoryClick. unbind undoes all of this and may succeed
 * only once per binder.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;

public class SearchBeforeFragmentBinder<T extends SearchBeforeFragment> implements Unbinder {
  protected T target;

  /**
   * Held by the binder rather than the fragment, so unbind can still remove its click listener
   * after it has nulled the fragment's fields.
   */
  private View clearHistoryView;

  public SearchBeforeFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mHotTagLayout = finder.findRequiredView(source, R.id.fsb_hot_tag_layout, "field 'mHotTagLayout'");
    target.mHotTagGroup = finder.findRequiredViewAsType(source, R.id.fsb_hot_tag_group, "field 'mHotTagGroup'", AutoFillLineViewGroup.class);
    target.mHistoryGroup = finder.findRequiredViewAsType(source, R.id.fsb_history_group, "field 'mHistoryGroup'", LinearLayout.class);
    target.mHistoryLayout = finder.findRequiredView(source, R.id.fsb_history_layout, "field 'mHistoryLayout'");
    // The text "method 'clearHistoryClick'" only labels the exception ButterKnife throws when this
    // id is absent from the source view tree.
    clearHistoryView = finder.findRequiredView(source, R.id.fpsb_clear_history, "method 'clearHistoryClick'");
    clearHistoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearHistoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The binder's target reference doubles as its "still bound" flag, so a second unbind call
    // fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHotTagLayout = null;
    target.mHotTagGroup = null;
    target.mHistoryGroup = null;
    target.mHistoryLayout = null;

    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;

    this.target = null;
  }
}

/*
 * Binds SearchPictureFragment.Header, a nested type, to its tag group, tags layout and change
 * button, and sends button clicks to onChangeClick(). The button is stored both on the header and
 * privately here, so unbind can detach its listener after clearing the header's fields.
 */
package com.ellano.wallpaper.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;

public class SearchPictureFragmentHeaderBinder<T extends SearchPictureFragment.Header> implements Unbinder {
  protected T target;

  private View viewBtnChange;

  public SearchPictureFragmentHeaderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTagGroup = finder.findRequiredViewAsType(source, R.id.hpsnd_tagGroup, "field 'mTagGroup'", AutoFillLineViewGroup.class);
    target.mTagsLayout = finder.findRequiredView(source, R.id.hpsnd_tags_layout, "field 'mTagsLayout'");
    viewBtnChange = finder.findRequiredView(source, R.id.hpsnd_btn_change, "field 'mBtnChange' and method 'onChangeClick'");
    target.mBtnChange = viewBtnChange;
    // The tapped view is not forwarded, and debouncing drops repeat taps that arrive before the
    // main thread re-enables clicks.
    viewBtnChange.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagGroup = null;
    target.mTagsLayout = null;
    target.mBtnChange = null;

    viewBtnChange.setOnClickListener(null);
    viewBtnChange = null;

    this.target = null;
  }
}

/*
 * Binds the seven views of a PersonEditActivity by id and sends clicks on the delete-word icon to
 * target.onClick through a debouncing listener. The submit button and the edit boxes get no
 * listener here; the activity attaches those itself after binding. unbind nulls every target field
 * and detaches the single listener, and it throws if run twice.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class PersonEditActivityUnbinder<T extends PersonEditActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from the delete icon.
   */
  private View deleteWordView;

  public PersonEditActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEtNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", AppCompatEditText.class);
    // Found once and then reused for both the field cast and the listener, so the lookup happens a
    // single time.
    view = finder.findRequiredView(source, R.id.iv_delete_word, "field 'mIvDeleteWord' and method 'onClick'");
    // castView fails if the view found under this id is not an ImageView.
    target.mIvDeleteWord = finder.castView(view, R.id.iv_delete_word, "field 'mIvDeleteWord'", ImageView.class);
    deleteWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSignature = finder.findRequiredViewAsType(source, R.id.et_signature, "field 'mEtSignature'", AppCompatEditText.class);
    target.mTagSubmit = finder.findRequiredViewAsType(source, R.id.tag_submit, "field 'mTagSubmit'", TextView.class);
    target.mFlEditNickname = finder.findRequiredViewAsType(source, R.id.fl_edit_nickname, "field 'mFlEditNickname'", FrameLayout.class);
    target.mFlEditSignature = finder.findRequiredViewAsType(source, R.id.fl_edit_signature, "field 'mFlEditSignature'", FrameLayout.class);
    target.mTvLength = finder.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtNickname = null;
    target.mIvDeleteWord = null;
    target.mEtSignature = null;
    target.mTagSubmit = null;
    target.mFlEditNickname = null;
    target.mFlEditSignature = null;
    target.mTvLength = null;

    // Removing the listener drops the anonymous class that holds target, so the activity is no
    // longer reachable through the icon.
    deleteWordView.setOnClickListener(null);
    deleteWordView = null;

    this.target = null;
  }
}

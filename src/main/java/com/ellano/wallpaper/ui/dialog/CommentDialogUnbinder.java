/*
 * Binds the comment dialog's input box to its mEdContent field and routes taps on the send button
 * to the dialog's onClick(View), then undoes both on unbind. The field is written straight onto
 * the target, so it is non-null only between construction and unbind. A second unbind throws
 * because target has been cleared.
 */
package com.ellano.wallpaper.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class CommentDialogUnbinder<T extends CommentDialog> implements Unbinder {
  protected T target;

  private View viewSource;

  public CommentDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEdContent = finder.findRequiredViewAsType(source, R.id.dc_et_comment, "field 'mEdContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.dc_btn_send_comment, "method 'onClick'");
    viewSource = view;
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

    target.mEdContent = null;

    viewSource.setOnClickListener(null);
    viewSource = null;

    this.target = null;
  }
}

/*
 * Wires the delete-comment dialog's two buttons, dcd_del and dcd_cancel, to the dialog's
 * onClick(View) through debouncing listeners, and detaches them on unbind. The constructor keeps
 * each button in a private field so unbind can clear its listener.
 */
package com.ellano.wallpaper.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class CommentDelDialogUnbinder<T extends CommentDelDialog> implements Unbinder {
  protected T target;

  private View deleteButton;

  private View cancelButton;

  public CommentDelDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.dcd_del, "method 'onClick'");
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dcd_cancel, "method 'onClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag. It is null after the first unbind, so a repeat call throws
    // instead of touching the already-null button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");



    deleteButton.setOnClickListener(null);
    deleteButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;

    target = null;
  }
}

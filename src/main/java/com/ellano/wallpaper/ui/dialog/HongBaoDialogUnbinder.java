/*
 * Attaches a debouncing click listener to one button in the HongBaoDialog layout at construction
 * and removes it on unbind, after which the binder is spent.
 */
package com.ellano.wallpaper.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

/**
 * The only click target is dh_btn. It calls target.onClick() without passing the view, unlike
 * the other dialogs.
 */
public class HongBaoDialogUnbinder<T extends HongBaoDialog> implements Unbinder {
  protected T target;

  private View viewSource;

  public HongBaoDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.dh_btn, "method 'onClick'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is discarded, since there is only one source to tell apart.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Checked before touching viewSource, which would otherwise be null on a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");



    viewSource.setOnClickListener(null);
    viewSource = null;

    target = null;
  }
}

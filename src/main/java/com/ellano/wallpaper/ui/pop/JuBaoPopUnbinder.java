/*
 * Binds a JuBaoPop: sets its mLayout field and attaches debounced click listeners to the three
 * reason buttons, each forwarding to onClick. It keeps its own references to those buttons so
 * unbind can detach the listeners and drop every reference. Calling unbind twice throws.
 */
package com.ellano.wallpaper.ui.pop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class JuBaoPopUnbinder<T extends JuBaoPop> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View seqingView;

  private View adView;

  private View otherView;

  public JuBaoPopUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mLayout = finder.findRequiredView(source, R.id.pj_layout, "field 'mLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.pj_seqing, "method 'onClick'");
    seqingView = view;
    // DebouncingOnClickListener ignores a click that follows another already handled in the same
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pj_ad, "method 'onClick'");
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pj_other, "method 'onClick'");
    otherView = view;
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
    // Fails fast on a second unbind instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayout = null;

    // Removing listeners stops later taps from reaching a popup whose bindings are gone.
    seqingView.setOnClickListener(null);
    seqingView = null;
    adView.setOnClickListener(null);
    adView = null;
    otherView.setOnClickListener(null);
    otherView = null;

    this.target = null;
  }
}

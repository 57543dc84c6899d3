/*
 * Binds the interest screen's tag group, confirm button, two sex-choice views and their container
 * into an InterestActivity. The confirm button calls the no-argument onClick. Both sex views share
 * onSexChange, which receives the clicked view to tell them apart. The three clickable views are
 * also kept here so that unbind can detach their listeners before it drops the target.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;

public class InterestActivityUnbinder<T extends InterestActivity> implements Unbinder {
  protected T target;

  private View ensureView;

  private View nvView;

  private View nanView;

  public InterestActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTagsGroup = finder.findRequiredViewAsType(source, R.id.i_tagsGroup, "field 'mTagsGroup'", AutoFillLineViewGroup.class);
    view = finder.findRequiredView(source, R.id.i_btn_ensure, "field 'mBtnEnsure' and method 'onClick'");
    target.mBtnEnsure = finder.castView(view, R.id.i_btn_ensure, "field 'mBtnEnsure'", TextView.class);
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored here because the target's onClick takes no argument.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.i_nv, "field 'mNv' and method 'onSexChange'");
    // Assigned without a cast, unlike the confirm button, so the target field holds a plain View.
    target.mNv = view;
    nvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both sex views call the same handler with the clicked view, so the handler must compare
        // it with mNv or mNan to know which one fired.
        target.onSexChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.i_nan, "field 'mNan' and method 'onSexChange'");
    target.mNan = view;
    nanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexChange(p0);
      }
    });
    // Only the field is set; this container has no listener, so unbind has nothing to detach for
    // it.
    target.mChooseSexLayout = finder.findRequiredView(source, R.id.i_choose_sex_layout, "field 'mChooseSexLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagsGroup = null;
    target.mBtnEnsure = null;
    target.mNv = null;
    target.mNan = null;
    target.mChooseSexLayout = null;

    ensureView.setOnClickListener(null);
    ensureView = null;
    nvView.setOnClickListener(null);
    nvView = null;
    nanView.setOnClickListener(null);
    nanView = null;

    this.target = null;
  }
}

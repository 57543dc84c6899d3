/*
 * Binds the registration / find-password screen. It fills the phone, code and password inputs, the
 * confirm button and three underline views, and sends clicks on the delete-phone and get-code
 * views to the activity's onClick. The two clickable views are kept privately, so unbind can
 * detach their listeners after clearing the activity's fields. unbind runs once, and a second call
 * throws.
 */
package com.ellano.wallpaper.ui.activity.launch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

/**
 * butterknife 帮助类
 */
public class RegisterOrFindPasswordActivityUnbinder<T extends RegisterOrFindPasswordActivity> implements Unbinder {
  /**
   * Activity being bound. It is nulled by unbind, and that null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View delPhoneView;

  private View getCodeView;

  public RegisterOrFindPasswordActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEdPhone = finder.findRequiredViewAsType(source, R.id.r_ed_phone, "field 'mEdPhone'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.r_del_phone, "field 'mDelPhone' and method 'onClick'");
    // Stored as a plain View with no cast, unlike the matching bindings on the other screens.
    target.mDelPhone = view;
    delPhoneView = view;
    // This handler and the get-code handler both call target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdCode = finder.findRequiredViewAsType(source, R.id.r_ed_code, "field 'mEdCode'", EditText.class);
    // The same view fills mGetCode as a TextView and keeps the listener.
    view = finder.findRequiredView(source, R.id.r_getCode, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = finder.castView(view, R.id.r_getCode, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdPassword = finder.findRequiredViewAsType(source, R.id.r_ed_password, "field 'mEdPassword'", EditText.class);
    target.mBtnEnsure = finder.findRequiredViewAsType(source, R.id.r_btn_ensure, "field 'mBtnEnsure'", TextView.class);
    target.mPhoneLine = finder.findRequiredView(source, R.id.r_phone_line, "field 'mPhoneLine'");
    target.mCodeLine = finder.findRequiredView(source, R.id.r_code_line, "field 'mCodeLine'");
    target.mPasswordLine = finder.findRequiredView(source, R.id.r_password_line, "field 'mPasswordLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a repeated call, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdPhone = null;
    target.mDelPhone = null;
    target.mEdCode = null;
    target.mGetCode = null;
    target.mEdPassword = null;
    target.mBtnEnsure = null;
    target.mPhoneLine = null;
    target.mCodeLine = null;
    target.mPasswordLine = null;

    // Removing the listeners releases the handlers, which hold target.
    delPhoneView.setOnClickListener(null);
    delPhoneView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;

    this.target = null;
  }
}

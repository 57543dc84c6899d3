/*
 * Binds the screen used to change a phone number or a password. It fills fifteen activity fields:
 * edit boxes, two layouts, the confirm button and five underline views. It also sends clicks on
 * the delete-phone and get-code views to the activity's onClick. The constructor resolves each id
 * through the Finder, and the description string names the field and any bound method. The two
 * clickable views are also kept privately, so unbind can detach their listeners after it clears
 * the activity's fields. unbind may run only once per instance.
 */
package com.ellano.wallpaper.ui.activity.launch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

/**
 * butterknife 帮助类
 */
public class ModifyPhoneOrPasswordActivityUnbinder<T extends ModifyPhoneOrPasswordActivity> implements Unbinder {
  /**
   * Activity that receives the views. A null value means the bindings were already cleared.
   */
  protected T target;

  /**
   * Private copy of the delete-phone view, kept so unbind can still reach it after
   * target.mDelPhone is nulled.
   */
  private View delPhoneView;

  /**
   * Private copy of the get-code view, kept for the same reason as delPhoneView.
   */
  private View getCodeView;

  public ModifyPhoneOrPasswordActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEdPhone = finder.findRequiredViewAsType(source, R.id.mpp_ed_phone, "field 'mEdPhone'", EditText.class);
    View view;
    // Fetched once as a View, then cast to ImageView for the field. The uncast view gets the
    // listener.
    view = finder.findRequiredView(source, R.id.mpp_del_phone, "field 'mDelPhone' and method 'onClick'");
    target.mDelPhone = finder.castView(view, R.id.mpp_del_phone, "field 'mDelPhone'", ImageView.class);
    delPhoneView = view;
    // Forwards to target.onClick, which is shared with the get-code handler, so onClick has to
    // check which view was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdCode = finder.findRequiredViewAsType(source, R.id.mpp_ed_code, "field 'mEdCode'", EditText.class);
    // Bound the same way as the delete-phone view, but cast to TextView.
    view = finder.findRequiredView(source, R.id.mpp_getCode, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = finder.castView(view, R.id.mpp_getCode, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both the phone layout and the password layout are bound. Which one is shown is left to the
    // activity.
    target.mModifyPhoneLayout = finder.findRequiredView(source, R.id.mpp_bind_phone_layout, "field 'mModifyPhoneLayout'");
    target.mEdOldPassword = finder.findRequiredViewAsType(source, R.id.mpp_old_password, "field 'mEdOldPassword'", EditText.class);
    target.mEdNewPassword = finder.findRequiredViewAsType(source, R.id.mpp_new_password, "field 'mEdNewPassword'", EditText.class);
    target.mEdEnsurePassword = finder.findRequiredViewAsType(source, R.id.mpp_ensure_password, "field 'mEdEnsurePassword'", EditText.class);
    target.mModifyPasswordLayout = finder.findRequiredView(source, R.id.mpp_modify_password_layout, "field 'mModifyPasswordLayout'");
    target.mBtnEnsure = finder.findRequiredViewAsType(source, R.id.mpp_btn_ensure, "field 'mBtnEnsure'", TextView.class);
    target.mPhoneLine = finder.findRequiredView(source, R.id.mpp_phone_line, "field 'mPhoneLine'");
    target.mCodeLine = finder.findRequiredView(source, R.id.mpp_code_line, "field 'mCodeLine'");
    target.mOldPasswordLine = finder.findRequiredView(source, R.id.mpp_old_password_line, "field 'mOldPasswordLine'");
    target.mNewPasswordLine = finder.findRequiredView(source, R.id.mpp_new_password_line, "field 'mNewPasswordLine'");
    target.mEnsurePasswordLine = finder.findRequiredView(source, R.id.mpp_ensure_password_line, "field 'mEnsurePasswordLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdPhone = null;
    target.mDelPhone = null;
    target.mEdCode = null;
    target.mGetCode = null;
    target.mModifyPhoneLayout = null;
    target.mEdOldPassword = null;
    target.mEdNewPassword = null;
    target.mEdEnsurePassword = null;
    target.mModifyPasswordLayout = null;
    target.mBtnEnsure = null;
    target.mPhoneLine = null;
    target.mCodeLine = null;
    target.mOldPasswordLine = null;
    target.mNewPasswordLine = null;
    target.mEnsurePasswordLine = null;

    // Detaching the listeners releases the handlers, which hold target.
    delPhoneView.setOnClickListener(null);
    delPhoneView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;

    // Cleared last, so a later unbind fails the null check at the top.
    this.target = null;
  }
}

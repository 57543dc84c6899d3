/*
 * Binds the login screen's views into the activity's fields and sends clicks on the delete-phone
 * button and the three social buttons to the activity's onClick. unbind undoes this. The
 * constructor finds each view by resource id through the Finder, and the description string names
 * the field or method that needs the view. Views that carry a listener are also kept in private
 * fields, so unbind can detach those listeners after it clears the activity's fields. unbind works
 * once per instance, and a second call throws.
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
public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  /**
   * Activity whose fields this instance fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener. The same view also sits in target.mDelPhone, but
   * unbind clears that field first.
   */
  private View delPhoneView;

  private View qqView;

  private View wxView;

  private View wbView;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEdPhone = finder.findRequiredViewAsType(source, R.id.login_ed_phone, "field 'mEdPhone'", EditText.class);
    View view;
    // The view is looked up once as a plain View so it can be cast into the field and also get the
    // click listener.
    view = finder.findRequiredView(source, R.id.login_del_phone, "field 'mDelPhone' and method 'onClick'");
    target.mDelPhone = finder.castView(view, R.id.login_del_phone, "field 'mDelPhone'", ImageView.class);
    delPhoneView = view;
    // Every handler here forwards the clicked view to target.onClick, so that single method must
    // tell the four buttons apart, for example by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdPassword = finder.findRequiredViewAsType(source, R.id.login_ed_password, "field 'mEdPassword'", EditText.class);
    target.mBtnRegister = finder.findRequiredViewAsType(source, R.id.login_btn_register, "field 'mBtnRegister'", TextView.class);
    target.mBtnFindPassword = finder.findRequiredViewAsType(source, R.id.login_btn_find_password, "field 'mBtnFindPassword'", TextView.class);
    target.mBtnLogin = finder.findRequiredViewAsType(source, R.id.login_btn_login, "field 'mBtnLogin'", TextView.class);
    target.mEdPhoneLine = finder.findRequiredView(source, R.id.login_phone_line, "field 'mEdPhoneLine'");
    target.mEdPasswordLine = finder.findRequiredView(source, R.id.login_password_line, "field 'mEdPasswordLine'");
    // The social buttons have no field on the activity. Only their listener is bound, so this
    // private field is the only reference unbind has to them.
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wb, "method 'onClick'");
    wbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdPhone = null;
    target.mDelPhone = null;
    target.mEdPassword = null;
    target.mBtnRegister = null;
    target.mBtnFindPassword = null;
    target.mBtnLogin = null;
    target.mEdPhoneLine = null;
    target.mEdPasswordLine = null;

    // Removing the listeners drops the anonymous handlers, which capture target, so the views no
    // longer reach the activity through them.
    delPhoneView.setOnClickListener(null);
    delPhoneView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    wbView.setOnClickListener(null);
    wbView = null;

    // Cleared last, so a later unbind hits the null check at the top and throws.
    this.target = null;
  }
}

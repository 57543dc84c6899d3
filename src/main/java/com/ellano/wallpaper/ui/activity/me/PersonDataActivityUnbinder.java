/*
 * Binds the profile screen of a PersonDataActivity: the views that show user data, the
 * reset-password row, the bind-phone text and a set of clickable rows. Every clickable view
 * forwards to the single target.onClick, which must switch on the view id to tell them apart. Rows
 * bound only for their click are never stored on the target; they live only in the private fields
 * here. unbind uses those fields to detach each listener before it releases the target.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class PersonDataActivityUnbinder<T extends PersonDataActivity> implements Unbinder {
  protected T target;

  /**
   * One field per view that carries a listener, eight in all, and each is detached and nulled in
   * unbind.
   */
  private View resetPasswordView;

  private View userIconLineView;

  private View userNameLineView;

  private View userSexLineView;

  private View userAgeLineView;

  private View qianmingLineView;

  private View bindPhoneLineView;

  private View logoffView;

  public PersonDataActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mUserIcon = finder.findRequiredViewAsType(source, R.id.p_userIcon, "field 'mUserIcon'", ImageView.class);
    target.mUserName = finder.findRequiredViewAsType(source, R.id.p_userName, "field 'mUserName'", TextView.class);
    target.mUserSex = finder.findRequiredViewAsType(source, R.id.p_userSex, "field 'mUserSex'", TextView.class);
    target.mUserAge = finder.findRequiredViewAsType(source, R.id.p_userAge, "field 'mUserAge'", TextView.class);
    target.mQianMing = finder.findRequiredViewAsType(source, R.id.p_qianming_text, "field 'mQianMing'", TextView.class);
    view = finder.findRequiredView(source, R.id.p_reset_password, "field 'mResetPasswordLayout' and method 'onClick'");
    // Assigned without a cast, so this row is both exposed to the target and given a click
    // listener.
    target.mResetPasswordLayout = view;
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBindPhone = finder.findRequiredViewAsType(source, R.id.p_bind_phone_text, "field 'mBindPhone'", TextView.class);
    // From here on, rows are found only for click handling; no target field receives them, so
    // these private fields are their only references.
    view = finder.findRequiredView(source, R.id.p_userIcon_line, "method 'onClick'");
    userIconLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_userName_line, "method 'onClick'");
    userNameLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_userSex_line, "method 'onClick'");
    userSexLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_userAge_line, "method 'onClick'");
    userAgeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_qianming_line, "method 'onClick'");
    qianmingLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_bind_phone_line, "method 'onClick'");
    bindPhoneLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last clickable row follows the same pattern and reaches the same shared onClick.
    view = finder.findRequiredView(source, R.id.p_logoff, "method 'onClick'");
    logoffView = view;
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

    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserSex = null;
    target.mUserAge = null;
    target.mQianMing = null;
    target.mResetPasswordLayout = null;
    // Only the seven target fields set in the constructor are nulled; the click-only rows never
    // reached the target.
    target.mBindPhone = null;

    // Each listener is removed before its reference is dropped, so the view stops holding the
    // anonymous listener that captures target.
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    userIconLineView.setOnClickListener(null);
    userIconLineView = null;
    userNameLineView.setOnClickListener(null);
    userNameLineView = null;
    userSexLineView.setOnClickListener(null);
    userSexLineView = null;
    userAgeLineView.setOnClickListener(null);
    userAgeLineView = null;
    qianmingLineView.setOnClickListener(null);
    qianmingLineView = null;
    bindPhoneLineView.setOnClickListener(null);
    bindPhoneLineView = null;
    logoffView.setOnClickListener(null);
    logoffView = null;

    this.target = null;
  }
}

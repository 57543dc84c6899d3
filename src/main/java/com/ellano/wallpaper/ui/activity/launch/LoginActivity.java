/*
 * Runs phone-and-password login and third-party login for the app. onCreate binds the views and
 * wires listeners first, and only then fills the fields from saved preferences. The text watchers
 * therefore already see the restored values, and they set the delete icon and the login button's
 * enabled state from them. A password login posts to HttpManager, and a third-party login goes
 * through UmengHelper. Both share one lazily created waiting dialog and, on success, post
 * LoginEvent and AvatarEvent, notify the static callback and finish. The finish override returns
 * the current logged-in state to the caller.
 */
package com.ellano.wallpaper.ui.activity.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.util.UIHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.AvatarEvent;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.SnackbarUtils;
import com.ellano.wallpaper.utils.SoftInputUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.UmengHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */

public class LoginActivity extends MyBaseActivity {
    /**
     * Static, so it reaches the caller without going through the Intent. start sets it, onDestroy
     * clears it, and a later start replaces any earlier value.
     */
    private static ICallbackSimple<Object> loginCallback;

    @BindView(R.id.login_ed_phone)
    EditText mEdPhone;
    @BindView(R.id.login_ed_password)
    EditText mEdPassword;
    @BindView(R.id.login_btn_login)
    TextView mBtnLogin;
    @BindView(R.id.login_btn_register)
    TextView mBtnRegister;
    @BindView(R.id.login_btn_find_password)
    TextView mBtnFindPassword;
    @BindView(R.id.login_del_phone)
    ImageView mDelPhone;
    @BindView(R.id.login_phone_line)
    View mEdPhoneLine;
    @BindView(R.id.login_password_line)
    View mEdPasswordLine;

    private Dialog waitingDialog;

    public static void start(Context context, ICallbackSimple<Object> callback) {
        loginCallback = callback;
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initListeners runs ButterKnife.bind, and both initToolbar and
        // initData use views that must already be bound.
        super.onCreate(savedInstanceState);

        initListeners();
        initToolbar();
        initData();
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    private void initToolbar() {
        findViewById(R.id.tl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });

        ((TextView) findViewById(R.id.tl_title)).setText("登录");

        View titleParent = findViewById(R.id.login_title_layout);
        // From KITKAT up, the title area is made taller by the status bar height so its content
        // sits below the status bar. For example, a 144 px title plus a 72 px status bar gives 216
        // px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.height_of_title);
            int statusBarHeight = UIHelper.getStatusBarHeightByReadR(mActivity);
            ViewGroup.LayoutParams params = titleParent.getLayoutParams();
            params.height = toolbarHeight + statusBarHeight;
            titleParent.setLayoutParams(params);
        }
    }

    @Override
    public void initData() {
        SoftInputUtils.setEditFocusable(this, mEdPhone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    private void initListeners() {
        ButterKnife.bind(this);

        mEdPhone.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDelPhone.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                mBtnLogin.setEnabled(isInputValid());
            }
        });
        mEdPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEdPhoneLine.setBackgroundColor(hasFocus ? ContextCompat.getColor(mActivity, R.color.main_color) : Color.WHITE);
            }
        });
        mEdPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEdPasswordLine.setBackgroundColor(hasFocus ? ContextCompat.getColor(mActivity, R.color.main_color) : Color.WHITE);
            }
        });
        mEdPhone.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_NEXT) {
            @Override
            public boolean doEditorAction() {
                boolean handled = false;
                String valid = mEdPhone.getText().toString().trim();
                if (!UIHelper.isMobilePhone(valid)) {
                    UIHelper.showToastShort(mActivity, "无效的手机号，请检查");
                } else {
                    handled = true;
                }
                return handled;
            }
        });
        mEdPassword.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnLogin.setEnabled(isInputValid());
            }
        });
        mEdPassword.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_DONE) {

            @Override
            public boolean doEditorAction() {
                boolean handled = true;
                //模拟点击事件
                if (isInputValid()) {
                    doLogin();
                } else {
                    showInputError();
                }

                return handled;
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only enabled while isInputValid holds. A tap on the disabled
                // button gives a hint only for a non-empty password whose raw length is outside 6
                // to 20, so a bad phone number produces no message here.
                if (mBtnLogin.isEnabled()) {
                    doLogin();
                } else {
                    Editable password = mEdPassword.getText();
                    if (!TextUtils.isEmpty(password) && (password.length() < 6 || password.length() > 20)) {
                        ToastUtils.showToast("提示：密码错误(密码为6-20位)");
                    }
                }
            }
        });
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterOrFindPasswordActivity.start(LoginActivity.this, true);
            }
        });
        mBtnFindPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterOrFindPasswordActivity.start(LoginActivity.this, false);
            }
        });

        // Filling the fields here, after the watchers are attached, sets the delete icon and the
        // login button for the restored account.
        String account = PreferencesUtils.getUserAccount(mActivity);
        String password = PreferencesUtils.getUserPassword(mActivity);

        mEdPhone.setText(account);
        mEdPassword.setText(password);
    }

    private void showInputError() {
        // Checks the phone first and the password second, so only one snackbar shows at a time.
        // The keyboard is closed before the snackbar appears, and the snackbar action puts focus
        // back on the field at fault.
        if (TextUtils.isEmpty(mEdPhone.getText().toString().trim()) || mEdPhone.getText().length() != 11) {
            SoftInputUtils.closeSoftInput(this);
            SnackbarUtils.showSnackbar(this, "无效手机号,请重新输入", "修改手机号", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftInputUtils.setEditFocusable(LoginActivity.this, mEdPhone);
                }
            });
        } else if (TextUtils.isEmpty(mEdPassword.getText().toString().trim()) || mEdPassword.getText().length() < 6 || mEdPassword.getText().length() > 20) {
            SoftInputUtils.closeSoftInput(this);
            SnackbarUtils.showSnackbar(this, "提示：密码错误(密码为6-20位)", "修改密码", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftInputUtils.setEditFocusable(LoginActivity.this, mEdPassword);
                }
            });
        }
    }

    /**
     * Both values are trimmed before their lengths are checked. For example, a password typed as "
     * 123456 " counts as 6 characters and passes, and the phone must be exactly 11 characters.
     */
    private boolean isInputValid() {
        String userName = mEdPhone.getText().toString().trim();
        String password = mEdPassword.getText().toString().trim();

        return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(userName) && password.length() >= 6 && password.length() <= 20 && userName.length() == 11;
    }

    private void doLogin() {
        // The dialog is created once and reused by both doLogin and loginWithUmeng.
        if (null == waitingDialog) {
            waitingDialog = UIHelper.getWaitingDialog(mActivity);
        }
        waitingDialog.show();

        // The request sends the untrimmed field text, even though isInputValid judged the trimmed
        // text.
        HttpManager.get().login(mEdPhone.getText().toString(), mEdPassword.getText().toString(), new HttpSubscriber<UserInfoData>(mActivity, false) {
            @Override
            public void onSucceed(UserInfoData data) {
                onLoginSucceed(data);
            }

            @Override
            public void onFail(String errMsg) {
                waitingDialog.dismiss();
                ToastUtils.showToast(errMsg);
            }

            // The order here: close the dialog, save the account, password and user info, tell
            // other screens through EventBus, hand the user info to the callback, then finish,
            // which reports the login state back to the caller.
            private void onLoginSucceed(UserInfoData data) {
                waitingDialog.dismiss();
                PreferencesUtils.saveUserAccount(mActivity, mEdPhone.getText().toString());
                PreferencesUtils.saveUserPassword(mActivity, mEdPassword.getText().toString());
                PreferencesUtils.putUserInfo(mActivity, data.getData().getInfo());
                EventBus.getDefault().post(new LoginEvent());
                EventBus.getDefault().post(new AvatarEvent());
                if (loginCallback != null) {
                    loginCallback.onSucceed(data.getData().getInfo());
                }
                LoginActivity.this.finish();
                ToastUtils.showToast("登录成功");
            }
        });
    }

    /**
     * 友盟第三方登录
     *
     * @param platform 平台
     */
    private void loginWithUmeng(SHARE_MEDIA platform) {
        if (null == waitingDialog) {
            waitingDialog = UIHelper.getWaitingDialog(mActivity);
        }
        waitingDialog.show();
        // On success the callback receives null rather than user info. On failure only the dialog
        // is closed, with no message shown.
        UmengHelper.doLogin(this, platform, new UmengHelper.LoginListener() {
            @Override
            public void onSucceed() {
                EventBus.getDefault().post(new LoginEvent());
                EventBus.getDefault().post(new AvatarEvent());
                waitingDialog.dismiss();
                if (loginCallback != null) {
                    loginCallback.onSucceed(null);
                }
                LoginActivity.this.finish();
            }

            @Override
            public void onFailed() {
                waitingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the static callback keeps it from holding the caller after this screen is gone.
        // The UMShareAPI instance for this activity is released too.
        loginCallback = null;
        if (null != waitingDialog && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @OnClick({R.id.login_del_phone, R.id.login_qq, R.id.login_wx, R.id.login_wb})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_del_phone:
                mEdPhone.setText("");
                break;
            // The QQ and WeChat options check that the client app is available before starting,
            // but Weibo login starts with no such check.
            case R.id.login_qq://使用qq登录
                if (UIHelper.isQQClientAvailable(mActivity)) {
                    loginWithUmeng(SHARE_MEDIA.QQ);
                } else {
                    UIHelper.showToastShort(mActivity, "您未安装QQ客户端或者该版本不可用");
                }
                break;
            case R.id.login_wx: //使用微信登录
                if (UIHelper.isWeixinAvilible(mActivity)) {
                    loginWithUmeng(SHARE_MEDIA.WEIXIN);
                } else {
                    UIHelper.showToastShort(mActivity, "您未安装微信客户端或者该版本不可用");
                }
                break;
            case R.id.login_wb: //使用新浪微博登录
                loginWithUmeng(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit path passes through here, whether toolbar back or login success. The caller
        // always gets RESULT_OK and must read the boolean "LoginKey" extra to learn whether a user
        // is now logged in.
        Intent intent = new Intent();
        intent.putExtra("LoginKey", AppHelper.isLoggedIn());
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so the third-party login started by loginWithUmeng
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return "登录";
    }
}

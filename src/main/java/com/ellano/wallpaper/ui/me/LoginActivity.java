/*
 * Phone-and-password login screen with links to registration, password recovery and three
 * third-party logins. Text watchers keep the login tag's checked state equal to isInputValid: an
 * 11-character phone and a 6-20 character password. A tap on the tag either runs login or explains
 * the password rule. A successful login stores the user info, passes new LoginEvent and
 * AvatarEvent objects to c.a().d and finishes; finish returns RESULT_OK with the login state under
 * LoginKey. Layout code sizes the oauth area to the screen and navigation bar, and scrolls the
 * input panel when a field is touched.
 */
package com.ellano.wallpaper.ui.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.tag.TagView;
import com.orhanobut.logger.e;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.local.event.AvatarEvent;
import com.ellano.wallpaper.local.event.LoginEvent;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.NavUtils;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.ScreenTool;
import com.ellano.wallpaper.utils.SnackbarUtils;
import com.ellano.wallpaper.utils.SoftInputUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.UmengHelper;
import com.ellano.wallpaper.view.InputScrollView;

import org.greenrobot.eventbus.c;

/**
 * <p>FileName:    LoginActivity.java</p>
 * <p>Description: 登录注册</p>
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tag_login)
    TagView mTagLogin;
    @BindView(R.id.tag_register)
    TagView mTagRegister;
    @BindView(R.id.tag_find_pw)
    TagView mTagFindPw;
    @BindView(R.id.ll_oauth_login)
    LinearLayout mLlOauthLogin;
    @BindView(R.id.iv_delete_word)
    ImageView mIvDeleteWord;
    @BindView(R.id.tv_login_qq)
    ImageView mTvLoginQq;
    @BindView(R.id.tv_login_wx)
    ImageView mTvLoginWx;
    @BindView(R.id.tv_login_wb)
    ImageView mTvLoginWb;
    @BindView(R.id.sv_input)
    InputScrollView mSvInput;
    @BindView(R.id.rl_oauth_login)
    RelativeLayout mRlOauthLogin;

    /**
     * Shared by login and loginByThirdParty; each call replaces it, and onDestroy dismisses the
     * latest one if it is still showing.
     */
    private ProgressDialog loadingDialog;

    public static void start(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * The calling fragment receives request code 12345 in its onActivityResult, with the LoginKey
     * extra that finish sets.
     */
    public static void startForResult(Fragment fragment){
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        fragment.startActivityForResult(intent,12345);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("登录");
        mEtPhone.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the phone field has text.
                mIvDeleteWord.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Rechecked on every change in either field, so the tag always reflects current
                // validity.
                mTagLogin.setChecked(isInputValid());
            }

        });
        mEtPhone.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_NEXT) {
            @Override
            public boolean doEditorAction() {
                if (mEtPhone.getText().toString().length() != 11) {
                }
                return true;
            }
        });
        mEtPassword.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTagLogin.setChecked(isInputValid());

            }
        });
        mEtPassword.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_DONE) {
            @Override
            public boolean doEditorAction() {
                // The IME done action logs in when input is valid; otherwise showInputError shows
                // a snackbar for the first invalid field.
                if (isInputValid()) {
                    login();
                } else {
                    showInputError();
                }
                return true;
            }
        });
        mTagLogin.setTagClickListener(new TagView.b() {
            @Override
            public void onTagClick(int position, String text, int index) {
                // A true result from mTagLogin.a() runs login. Otherwise only a non-empty password
                // of the wrong length gets a toast: "12345" (5 characters) warns, while an empty
                // password or a bad phone gives no message.
                if (mTagLogin.a()) {
                    login();
                } else {
                    Editable pw = mEtPassword.getText();
                    if (!TextUtils.isEmpty(pw)) {
                        if (pw.length() < 6 || pw.length() > 20) {
                            ToastUtils.showToast("提示：密码错误(密码为6-20位)");
                        }
                    }
                }
            }
        });
        mTagRegister.setTagClickListener(new TagView.b() {
            @Override
            public void onTagClick(int position, String text, int index) {
                // The same activity is opened with true here and with false from the find-password
                // tag below.
                RegisterOrFindPasswordActivity.start(LoginActivity.this,true);
            }
        });
        mTagFindPw.setTagClickListener(new TagView.b() {
            @Override
            public void onTagClick(int position, String text, int index) {
                RegisterOrFindPasswordActivity.start(LoginActivity.this,false);
            }
        });
        adjustNavigationBarMargin();//适配虚拟按键
        // Touching either field schedules the input panel to scroll to its bottom; returning false
        // leaves the touch unconsumed, so the EditText still takes focus and places the cursor.
        mEtPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleBackPress();
                return false;
            }
        });
        mEtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleBackPress();
                return false;
            }
        });
        mSvInput.setOnScrollListener(new InputScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Any scroll of the input panel hides the soft keyboard, using the window token of
                // the currently focused view.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Posted so it runs after layout, when mSvInput has a measured height. Example: a 1920 px
        // screen, a 1200 px input panel and a 144 px toolbar leave 576 px for the oauth area.
        mSvInput.post(new Runnable() {
            @Override
            public void run() {
                int height = ScreenTool.getScreenHeight(LoginActivity.this)
                        - mSvInput.getHeight()
                        - getResources().getDimensionPixelSize(R.dimen.toolbar_height);
                ViewGroup.LayoutParams params = mRlOauthLogin.getLayoutParams();
                params.height = height;
                mRlOauthLogin.setLayoutParams(params);
            }
        });
    }

    private void handleBackPress() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolling to y equal to the panel's own height is clamped by the scroll view to
                // its maximum offset, which brings the bottom of the content into view.
                mSvInput.smoothScrollTo(0, mSvInput.getHeight());
            }
        }, 300);
    }

    @Override
    protected void initData() {
        //自动弹出键盘
        SoftInputUtils.setEditFocusable(this, mEtPhone);
    }

    private void adjustNavigationBarMargin() {
        int navigationBarHeight = NavUtils.getNavigationBarHeight(this);
        // A zero height leaves the layout unchanged; otherwise the oauth row gets a bottom margin
        // equal to the navigation bar height, keeping it above the bar.
        if (navigationBarHeight != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    mLlOauthLogin.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, navigationBarHeight);
            mLlOauthLogin.setLayoutParams(layoutParams);
        }
    }

    private void showInputError() {
        // The phone is checked first, and the password only when the phone has 11 characters, so
        // at most one snackbar appears. Each snackbar action puts focus back into the field it
        // complains about.
        if (TextUtils.isEmpty(mEtPhone.getText()) || mEtPhone.getText().length() != 11) {
            SoftInputUtils.closeSoftInput(this);
            SnackbarUtils.showSnackbar(this, "无效手机号,请重新输入",
                    "修改手机号", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftInputUtils.setEditFocusable(LoginActivity.this, mEtPhone);
                }
            });

        } else {
            if (TextUtils.isEmpty(mEtPassword.getText()) || mEtPassword.getText().length() < 6
                    || mEtPassword.getText().length() > 20) {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "提示：密码错误(密码为6-20位)",
                        "修改密码", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoftInputUtils.setEditFocusable(LoginActivity.this, mEtPassword);
                    }
                });
            }
        }
    }

    /**
     * Sets an error on input1 when input is shorter than size or longer than maxSize, clears an
     * existing error otherwise, and then refreshes the login tag. With size 6 and maxSize 20, a
     * 4-character input shows 少于6位.
     */
    private void checkLength(CharSequence input, int size, int maxSize, TextInputLayout input1) {
        if (input.length() < size) {
            input1.setError("少于" + size + "位");
        } else if (input.length() > maxSize) {
            input1.setError("超过" + maxSize + "位");
        } else {
            if (!TextUtils.isEmpty(input1.getError())) {
                input1.setError(null);
            }
        }
        mTagLogin.setChecked(isInputValid());
    }

    /**
     * Checks lengths only: any 11 characters pass as a phone, and the password needs 6 to 20
     * characters. A 10-character phone fails whatever the password is.
     */
    private boolean isInputValid() {
        String phone = mEtPhone.getText().toString();
        Editable pwText = mEtPassword.getText();
        return !TextUtils.isEmpty(mEtPassword.getText()) &&
                (pwText.length() >= 6 && pwText.length() <= 20) && phone.length() == 11;
    }

    private void login() {
        // The loading dialog is dismissed in both callbacks before any toast is shown.
        loadingDialog = DialogHelper.createLoadingDialog(this, "正在登录...");
        ApiService.login(mEtPhone.getText().toString(), mEtPassword.getText().toString(), PushAgent.getInstance(this).getRegistrationId(), new OnRequestListener() {
            @Override
            public void onResponse(Object result) {
                handleLoginResult((UserInfo) result);
            }

            public void handleLoginResult(UserInfo userInfo) {
                e.e(userInfo.toString());
                loadingDialog.dismiss();
                // Success requires putUserInfo to return true; if storing fails, the screen stays
                // open with a 登录失败 toast even though the request itself succeeded.
                if (PreferencesUtils.putUserInfo(LoginActivity.this, userInfo)) {
                    c.a().d(new LoginEvent());
                    c.a().d(new AvatarEvent());
                    // finish also puts the new login state into the LoginKey result for the
                    // caller.
                    finish();
                    ToastUtils.showToast("登录成功");
                } else {
                    ToastUtils.showToast("登录失败");
                }
            }

            @Override
            public void onFailure(String message, int code) {
                e.b(message);
                loadingDialog.dismiss();
                ToastUtils.showToast(message);
            }
        });
    }

    private void loginByThirdParty(SHARE_MEDIA shareMedia) {
        loadingDialog = DialogHelper.createLoadingDialog(this, "正在登录...");
        // On success the same two events as in password login are passed to c.a().d before
        // finishing; on failure only the dialog is dismissed and the screen stays open.
        UmengHelper.doLogin(this, shareMedia, new UmengHelper.LoginListener() {
            @Override
            public void onSucceed() {
                c.a().d(new LoginEvent());
                c.a().d(new AvatarEvent());
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFailed() {
                loadingDialog.dismiss();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_delete_word, R.id.tv_login_qq, R.id.tv_login_wx, R.id.tv_login_wb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_word:
                // Clearing the text also fires the phone watcher, which hides this icon and
                // unchecks the login tag.
                mEtPhone.setText("");
                break;
            case R.id.tv_login_qq:
                loginByThirdParty(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_login_wx:
                loginByThirdParty(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_login_wb:
                loginByThirdParty(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a dialog from outliving the activity while a request is still
        // pending; UMShareAPI is then released for this activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The back icon and both login paths end here, so the caller gets RESULT_OK, and LoginKey
        // tells whether a user is now logged in.
        Intent intent = new Intent();
        intent.putExtra("LoginKey",WallpaperApplication.isLogin());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 三方登录回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after super, so UMShareAPI receives the result of the authorization screen
        // opened for a third-party login.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}

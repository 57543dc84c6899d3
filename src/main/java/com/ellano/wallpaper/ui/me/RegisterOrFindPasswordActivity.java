/*
 * Drives one screen that either registers a new account or resets a forgotten password, chosen by
 * a boolean extra read in initViews. Every edit to the phone, code or password field re-runs
 * isFormValid and sets the submit tag's checked state. submitForm sends the three values to the
 * matching ApiService call and creates a loading dialog that either callback dismisses. A separate
 * verification-code request uses tv_counter's selected flag as a lock and countdownHandler to tick
 * a countdown on it. Touching a field, or running initData, schedules a scroll of the input area
 * to its bottom.
 */
package com.ellano.wallpaper.ui.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.tag.TagView;
import com.orhanobut.logger.e;
import com.umeng.analytics.AnalyticsConfig;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.SnackbarUtils;
import com.ellano.wallpaper.utils.SoftInputUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.InputScrollView;

/**
 * 注册 or 找回密码
 */
public class RegisterOrFindPasswordActivity extends BaseActivity {

    /**
     * Intent extra key for the mode flag: true means register, false means find password, and a
     * missing extra falls back to true.
     */
    private static final String EXTRA_REGISTER_MODE = "RegisterOrFindPwKey";
    /**
     * The "what" value of the countdown message; onDestroy and the code-request failure callbacks
     * remove pending messages with it.
     */
    private static final int MSG_COUNTDOWN = 101;
    @BindView(R.id.sv_input)
    InputScrollView mSvInput;
    @BindView(R.id.iv_delete_word)
    ImageView mIvDeleteWord;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tag_submit)
    TagView mTagSubmit;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_counter)
    TextView mTvCounter;

    /**
     * Set by submitForm and dismissed by whichever success or failure callback runs, so those
     * callbacks rely on submitForm having run first.
     */
    private ProgressDialog loadingDialog;

    private boolean isRegisterMode;

    /**
     * Seconds to show on the next tick; the countdown lowers it from 59, and every reset path puts
     * it back to 59.
     */
    private int countdownSeconds = 59;

    /**
     * Opens this screen; pass true for registration or false for password recovery.
     */
    public static void start(Context context, boolean isRegister) {
        Intent intent = new Intent(context, RegisterOrFindPasswordActivity.class);
        intent.putExtra(EXTRA_REGISTER_MODE, isRegister);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        isRegisterMode = getIntent().getBooleanExtra(EXTRA_REGISTER_MODE, true);
        if (isRegisterMode) {
            mTvTitle.setText("注册");
        } else {
            mTvTitle.setText("找回密码");
        }
        // The delete icon next to the phone field shows only while the field holds text, and every
        // change re-checks whether submit is enabled.
        mEtPhone.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvDeleteWord.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                mTagSubmit.setChecked(isFormValid());
            }
        });
        mEtCode.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTagSubmit.setChecked(isFormValid());
            }
        });
        mEtPassword.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTagSubmit.setChecked(isFormValid());
            }
        });
        mEtPhone.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_NEXT) {
            @Override
            public boolean doEditorAction() {
                if (mEtPhone.getText().toString().length() != 11) {
                }
                return false;
            }
        });
        // Pressing Done on the password field submits when the form is valid; otherwise it reports
        // the first invalid field through a snackbar.
        mEtPassword.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_DONE) {
            @Override
            public boolean doEditorAction() {
                if (isFormValid()) {
                    submitForm();
                } else {
                    showInputError();
                }
                return false;
            }
        });
        // When a() on the submit tag returns true the form is submitted. Otherwise only a
        // non-empty password outside 6–20 characters gets a toast, so an empty password or a bad
        // phone or code gives no message here.
        mTagSubmit.setTagClickListener(new TagView.b() {
            @Override
            public void onTagClick(int position, String text, int checked) {
                if (mTagSubmit.a()) {
                    submitForm();
                } else {
                    Editable pwText = mEtPassword.getText();
                    if (!TextUtils.isEmpty(pwText)) {
                        if (pwText.length() < 6 || pwText.length() > 20) {
                            ToastUtils.showToast("提示：密码错误(密码为6-20位)");
                        }
                    }
                }
            }
        });
        // Each touch on a field schedules the delayed scroll to the bottom; returning false leaves
        // the touch unconsumed, so the EditText still handles it normally.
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
        mEtCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleBackPress();
                return false;
            }
        });
        // Any scroll of the input area hides the soft keyboard for the focused view.
        mSvInput.setOnScrollListener(new InputScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    protected void initData() {
        // Hands the phone field to SoftInputUtils.setEditFocusable, then schedules the scroll to
        // the bottom.
        SoftInputUtils.setEditFocusable(this, mEtPhone);
        handleBackPress();
    }


    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick, so the handler no longer updates tv_counter after the
        // activity is destroyed.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
        super.onDestroy();
    }

    /**
     * The delete icon clears the phone field, whose watcher then hides the icon again; the counter
     * requests a verification code.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete_word, R.id.tv_counter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_counter:
                sendVerificationCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_word:
                mEtPhone.setText("");
                break;
        }
    }

    /**
     * 延迟后将输入区域滚动到最底部
     */
    private void handleBackPress() {
        // Runs 300 ms later. Scrolling to a y equal to the view's own height targets the bottom of
        // the input area.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSvInput.smoothScrollTo(0, mSvInput.getHeight());
            }
        }, 300);
    }

    /**
     * Reports only the first failing check. A phone that is not exactly 11 characters is reported
     * and returns early; otherwise a password outside 6–20 characters is reported. An empty code
     * gets no message, and each snackbar action puts focus back on the field it names.
     */
    private void showInputError() {
        if (TextUtils.isEmpty(mEtPhone.getText()) || mEtPhone.getText().length() != 11) {
            SoftInputUtils.closeSoftInput(RegisterOrFindPasswordActivity.this);
            SnackbarUtils.showSnackbar(RegisterOrFindPasswordActivity.this,
                    "无效手机号,请重新输入", "修改手机号", true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoftInputUtils.setEditFocusable(RegisterOrFindPasswordActivity.this,mEtPhone);
                        }
                    });
            return;
        }
        if (TextUtils.isEmpty(mEtPassword.getText()) || mEtPassword.getText().length() < 6 || mEtPassword.getText().length() > 20) {
            SoftInputUtils.closeSoftInput(RegisterOrFindPasswordActivity.this);
            SnackbarUtils.showSnackbar(RegisterOrFindPasswordActivity.this,
                    "无效密码,请重新输入", "修改密码", true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoftInputUtils.setEditFocusable(RegisterOrFindPasswordActivity.this,mEtPassword);
                        }
                    });
        }
    }

    /**
     * Example with min 6 and max 20: length 5 sets "少于6位", length 21 sets "超过20位", and length 12
     * clears any earlier error. In every case the submit tag is refreshed afterwards.
     */
    private void validateLength(CharSequence input, int min, int max, TextInputLayout inputLayout) {
        if (input.length() < min) {
            inputLayout.setError("少于" + min + "位");
        } else if (input.length() > max) {
            inputLayout.setError("超过" + max + "位");
        } else if (!TextUtils.isEmpty(inputLayout.getError())) {
            inputLayout.setError(null);
        }
        mTagSubmit.setChecked(isFormValid());
    }

    /**
     * Valid only when the code is non-empty, the password is 6 to 20 characters inclusive and the
     * phone is exactly 11 characters. For example, a 10-character phone fails even when everything
     * else is filled; the characters themselves are not checked.
     */
    private boolean isFormValid() {
        String phone = mEtPhone.getText().toString();
        Editable pwText = mEtPassword.getText();
        return !TextUtils.isEmpty(mEtCode.getText()) &&
                !TextUtils.isEmpty(mEtPassword.getText()) &&
                pwText.length() >= 6 && pwText.length() <= 20 &&
                phone.length() == 11;
    }

    /**
     * 注册 or 找回密码
     */
    private void submitForm() {
        // The values are read once here, so edits made while the request runs are not sent.
        String phone = mEtPhone.getText().toString();
        String password = mEtPassword.getText().toString();
        String code = mEtCode.getText().toString();
        loadingDialog = DialogHelper.createLoadingDialog(RegisterOrFindPasswordActivity.this, "正在处理...");
        if (isRegisterMode) {
            // Also sends the channel name from the analytics config along with the registration.
            ApiService.register(phone, password, password, phone, code, AnalyticsConfig.getChannel(this), new OnRequestListener() {
                @Override
                public void onResponse(Object bean) {
                    // In register mode the result is cast to UserInfo; in recovery mode it is cast
                    // to String. Both success handlers close the dialog and finish the screen.
                    handleRegisterSuccess((UserInfo) bean);
                }

                @Override
                public void onFailure(String reason, int code) {
                    e.b(reason, new Object[0]);
                    loadingDialog.dismiss();
                    ToastUtils.showToast("注册失败，请重试");
                }
            });
        } else {
            ApiService.forgetPassword(phone, password, code, new OnRequestListener() {
                @Override
                public void onResponse(Object bean) {
                    handleForgetSuccess((String) bean);
                }

                @Override
                public void onFailure(String reason, int code) {
                    e.b(reason, new Object[0]);
                    loadingDialog.dismiss();
                    ToastUtils.showToast("找回密码失败，请重试");
                }
            });
        }
    }

    private void sendVerificationCode() {
        // A selected tv_counter means a countdown is running, so clicks during it do nothing.
        if (!mTvCounter.isSelected()) {
            // Only a phone shorter than 11 characters is rejected here, whereas isFormValid needs
            // exactly 11.
            if (mEtPhone.getText().toString().length() < 11) {
                SoftInputUtils.closeSoftInput(RegisterOrFindPasswordActivity.this);
                SnackbarUtils.showSnackbar(RegisterOrFindPasswordActivity.this,
                        "无效手机号,请重新输入", "修改手机号", true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SoftInputUtils.setEditFocusable(RegisterOrFindPasswordActivity.this,mEtPhone);
                            }
                        });
                return;
            }
            if (isRegisterMode) {
                ApiService.registerCode(mEtPhone.getText().toString(), new OnRequestListener() {
                    @Override
                    public void onResponse(Object bean) {
                        handleCodeSent((String) bean);
                    }

                    @Override
                    public void onFailure(String reason, int code) {
                        e.b(reason, new Object[0]);
                        // Failure stops the countdown and restores the counter so the user can ask
                        // again; only this register branch also toasts the server's reason.
                        countdownHandler.removeMessages(MSG_COUNTDOWN);
                        countdownSeconds = 59;
                        mTvCounter.setSelected(false);
                        mTvCounter.setText("重新获取");
                        ToastUtils.showToast(reason);
                    }
                });
            } else {
                ApiService.forgetCode(mEtPhone.getText().toString(), new OnRequestListener() {
                    @Override
                    public void onResponse(Object bean) {
                        handleCodeSent((String) bean);
                    }

                    @Override
                    public void onFailure(String reason, int code) {
                        e.b(reason, new Object[0]);
                        countdownHandler.removeMessages(MSG_COUNTDOWN);
                        countdownSeconds = 59;
                        mTvCounter.setSelected(false);
                        mTvCounter.setText("重新获取");
                    }
                });
            }
            // The countdown starts as soon as the request is issued, without waiting for a reply,
            // and its first tick fires at once showing 59s.
            if (!mTvCounter.isSelected()) {
                mTvCounter.setSelected(true);
                countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
            }
        }
    }

    /**
     * 处理注册成功的结果
     *
     * @param userInfo user
     */
    public void handleRegisterSuccess(UserInfo userInfo) {
        // Logs the result, closes the loading dialog opened by submitForm and closes the screen
        // with a prompt to log in again.
        e.e(userInfo.toString());
        loadingDialog.dismiss();
        ToastUtils.showToast("注册成功，请重新登陆");
        finish();
    }

    public void handleForgetSuccess(String userInfo) {
        e.e(userInfo.toString());
        loadingDialog.dismiss();
        ToastUtils.showToast("找回密码成功，请重新登陆");
        finish();
    }

    /**
     * 处理验证码发送成功的结果
     *
     * @param result 结果
     */
    public void handleCodeSent(String result) {
        // Only logs the server's reply; sendVerificationCode has already started the countdown.
        e.e(result);
    }

    /**
     * Each tick shows the current value and then decrements it. After "0s" is shown the value
     * reaches -1, which resets it to 59, unselects the counter and shows "重新获取", so a full run is
     * 60 ticks. Otherwise the next tick is queued 1000 ms later.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                mTvCounter.setText("已发送(" + countdownSeconds + "s)");
                countdownSeconds--;
                if (countdownSeconds < 0) {
                    countdownSeconds = 59;
                    mTvCounter.setSelected(false);
                    mTvCounter.setText("重新获取");
                } else {
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                }
            }
        }
    };
}

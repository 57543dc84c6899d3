/*
 * Drives one screen that serves both account registration and password reset, chosen by a boolean
 * intent extra read once when views are bound. Text watchers recompute isInputValid on every edit
 * to enable the confirm button. The confirm button and the password field's done action call
 * submit, which sends either a register or a reset request and closes the screen on success. The
 * verification-code label doubles as a lock through its selected state: requestVerifyCode sets it
 * before asking the server for a code, and it is cleared on failure or when the Handler-driven
 * countdown runs out.
 */
package com.ellano.wallpaper.ui.activity.launch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.util.UIHelper;
import com.umeng.analytics.AnalyticsConfig;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.SnackbarUtils;
import com.ellano.wallpaper.utils.SoftInputUtils;
import com.ellano.wallpaper.utils.ToastUtils;

/**
 * 注册或找回密码界面
 */
public class RegisterOrFindPasswordActivity extends MyBaseActivity {

    /**
     * Intent extra key for the mode flag; start writes it and initViewsAndListeners reads it.
     */
    private static final String EXTRA_IS_REGISTER = "RegisterOrFindPwKey";

    /**
     * Clear button for the phone field, shown only while that field holds text.
     */
    @BindView(R.id.r_del_phone)
    View mDelPhone;
    @BindView(R.id.r_ed_phone)
    EditText mEdPhone;
    @BindView(R.id.r_ed_code)
    EditText mEdCode;
    @BindView(R.id.r_ed_password)
    EditText mEdPassword;
    /**
     * Verification-code trigger; while selected, a code request or countdown is in progress and
     * new requests are blocked.
     */
    @BindView(R.id.r_getCode)
    TextView mGetCode;
    /**
     * Confirm button whose enabled state is set from isInputValid after each edit of any field.
     */
    @BindView(R.id.r_btn_ensure)
    TextView mBtnEnsure;
    /**
     * Underline views recoloured by the focus listeners: main colour while their field has focus,
     * white otherwise.
     */
    @BindView(R.id.r_phone_line)
    View mPhoneLine;
    @BindView(R.id.r_code_line)
    View mCodeLine;
    @BindView(R.id.r_password_line)
    View mPasswordLine;

    /**
     * Created lazily on the first submit and reused afterwards; every request callback dismisses
     * it.
     */
    private Dialog waitingDialog;
    /**
     * True for registration, false for password reset; the title, hint, submit and code requests
     * all branch on it.
     */
    private boolean isRegister;



    /**
     * Message tag for countdown ticks, also used by onDestroy to remove pending ticks.
     */
    private static final int COUNTDOWN_MESSAGE = 0x65;


    /**
     * Opens the screen in registration mode when isRegister is true, otherwise in password-reset
     * mode.
     */
    public static void start(Context context, boolean isRegister) {
        Intent starter = new Intent(context, RegisterOrFindPasswordActivity.class);
        starter.putExtra(EXTRA_IS_REGISTER, isRegister);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run first, because it fills the view fields and isRegister, which
        // initTitleBar reads to pick the title and hint.
        initViewsAndListeners();
        initTitleBar();
        initData();
    }


    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected String getPageName() {
        return isRegister ? "注册" : "找回密码";
    }


    private void initTitleBar() {
        findViewById(R.id.tl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.tl_title);
        if (isRegister) {
            titleTv.setText("注册");
        } else {
            titleTv.setText("找回密码");
            // Only reset mode changes the password hint, asking for a new password.
            mEdPassword.setHint("请输入新密码");
        }
        View titleLayout = findViewById(R.id.r_title_layout);
        if (Build.VERSION.SDK_INT >= 19) {// extend the title bar under the status bar
            int height = getResources().getDimensionPixelOffset(R.dimen.height_of_title);
            ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
            // Example: with a 144 px title dimension and a 72 px status bar the layout becomes 216
            // px tall, so the title content sits below the status bar.
            layoutParams.height = height + UIHelper.getStatusBarHeightByReadR(mActivity);
            titleLayout.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void initData() {
        // Puts focus on the phone field when the screen opens.
        SoftInputUtils.setEditFocusable(this, mEdPhone);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }


    private void initViewsAndListeners() {
        ButterKnife.bind(this);
        // A missing extra falls back to true, so the screen then opens in registration mode.
        isRegister = getIntent().getBooleanExtra(EXTRA_IS_REGISTER, true);
        // All three watchers re-run the same full check, so the button reflects every field
        // together, not just the one edited.
        mEdPhone.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDelPhone.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                mBtnEnsure.setEnabled(isInputValid());
            }
        });

        mEdCode.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnEnsure.setEnabled(isInputValid());
            }
        });

        mEdPassword.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnEnsure.setEnabled(isInputValid());
            }
        });

        mEdPhone.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(
                EditorInfo.IME_ACTION_NEXT) {
            @Override
            public boolean doEditorAction() {
                if (mEdPhone.getText().toString().trim().length() != 11) {
                }
                return false;
            }
        });

        mEdPassword.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(
                EditorInfo.IME_ACTION_DONE) {
            @Override
            public boolean doEditorAction() {
                // Done on the password field submits when every field passes; otherwise a snackbar
                // points at the first bad field. Returning false leaves the default IME handling
                // in place.
                if (isInputValid()) {
                    submit();
                } else {
                    showInputError();
                }
                return false;
            }
        });

        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled button still gets clicks here. Then only a non-empty password outside
                // 6 to 20 characters raises a toast: "abc" (3 characters) shows it, while an empty
                // password or a bad phone number shows nothing.
                if (mBtnEnsure.isEnabled()) {
                    submit();
                } else {
                    String input = mEdPassword.getText().toString().trim();
                    if (!TextUtils.isEmpty(input) && (input.length() < 6 || input.length() > 20)) {
                        ToastUtils.showToast("提示：密码错误(密码为6-20位)");
                    }
                }
            }
        });

        mEdPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPhoneLine.setBackgroundColor(hasFocus ? ContextCompat.getColor(mActivity, R.color.main_color) : Color.WHITE);
            }
        });

        mEdCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCodeLine.setBackgroundColor(hasFocus ? ContextCompat.getColor(mActivity, R.color.main_color) : Color.WHITE);
            }
        });

        mEdPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPasswordLine.setBackgroundColor(hasFocus ? ContextCompat.getColor(mActivity, R.color.main_color) : Color.WHITE);
            }
        });

    }


    /**
     * Seconds shown on the next countdown tick; reset to 59 when the countdown ends so the next
     * run starts fresh.
     */
    private int countdownSeconds = 59;


    /**
     * Each tick shows the current value, decrements it and reschedules itself one second later.
     * Trace: the ticks show 59s down to 0s (60 ticks). After that the value becomes -1 and is
     * reset to 59, the label is deselected so new requests are allowed, and its text switches to
     * the retry prompt.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN_MESSAGE) {
                mGetCode.setText("已发送(" + countdownSeconds + "s)");
                countdownSeconds--;
                if (countdownSeconds < 0) {
                    countdownSeconds = 59;
                    mGetCode.setSelected(false);
                    mGetCode.setText("重新获取");
                } else {
                    sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler stops updating the label once the screen is
        // destroyed.
        countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
        super.onDestroy();
    }

    /**
     * Each snackbar's action returns focus and the keyboard to the field it complains about.
     */
    private void showInputError() {
        // The phone check comes first, so only one snackbar appears even when several fields are
        // invalid. The soft keyboard is closed before each snackbar.
        if (TextUtils.isEmpty(mEdPhone.getText().toString().trim()) || mEdPhone.getText()
                .length() != 11) { //手机号错误
            SoftInputUtils.closeSoftInput(this);
            SnackbarUtils.showSnackbar(this, "无效手机号,请重新输入", "修改手机号", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftInputUtils.setEditFocusable(RegisterOrFindPasswordActivity.this, mEdPhone);
                }
            });
        } else if (TextUtils.isEmpty(mEdPassword.getText().toString().trim()) || mEdPassword
                .getText().toString().trim().length() < 6 || mEdPassword.getText().toString()
                .trim().length() > 20) {
            SoftInputUtils.closeSoftInput(this);
            SnackbarUtils.showSnackbar(this, "无效密码,请重新输入", "修改密码", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftInputUtils.setEditFocusable(RegisterOrFindPasswordActivity.this,
                            mEdPassword);
                }
            });
        } else if (TextUtils.isEmpty(mEdCode.getText().toString().trim())) {
            SoftInputUtils.closeSoftInput(this);
            SnackbarUtils.showSnackbar(this, "验证码为空,请输入验证码", "输入验证码", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftInputUtils.setEditFocusable(RegisterOrFindPasswordActivity.this, mEdCode);
                }
            });
        }
    }

    /**
     * Requires a non-empty code, a trimmed password of 6 to 20 characters and a trimmed phone of
     * exactly 11 characters, with no digit check. Example: an 11-character phone, code "1234" and
     * password "12345" (5 characters) give false.
     */
    private boolean isInputValid() {
        String phone = mEdPhone.getText().toString().trim();
        String password = mEdPassword.getText().toString().trim();
        String code = mEdCode.getText().toString().trim();

        return (!TextUtils.isEmpty(code))
                && (!TextUtils.isEmpty(password) && password.length() >= 6 && password
                .length() <= 20)
                && (phone.length() == 11);
    }

    /**
     * Reads trimmed values and shows the waiting dialog before the request. Both callbacks dismiss
     * it; success then closes the screen, and failure leaves it open for another try.
     */
    private void submit() {
        String phoneNum = mEdPhone.getText().toString().trim();
        String password = mEdPassword.getText().toString().trim();
        String code = mEdCode.getText().toString().trim();

        if (waitingDialog == null) {
            waitingDialog = UIHelper.getWaitingDialog(mActivity);
        }
        waitingDialog.show();
        if (isRegister) {
            // Besides the form values, the registration request carries the channel reported by
            // AnalyticsConfig.
            HttpManager.get().register(phoneNum, password, password, phoneNum, code,
                    AnalyticsConfig.getChannel(this),
                    new HttpSubscriber<UserInfoData>() {

                        @Override
                        public void onSucceed(UserInfoData userInfoData) {
                            onRegisterSuccess(userInfoData);
                        }

                        public void onRegisterSuccess(UserInfoData userInfoData) {
                            waitingDialog.dismiss();
                            ToastUtils.showToast("注册成功，请重新登录");
                            finish();
                        }

                        @Override
                        public void onFail(String str) {
                            UIHelper.showLog(str);
                            waitingDialog.dismiss();
                            ToastUtils.showToast("注册失败，请重试");
                        }
                    });
        } else {
            // Reset mode sends only the phone, the new password and the code.
            HttpManager.get().forgotPassword(phoneNum, password, code, new HttpSubscriber<BaseData>() {

                @Override
                public void onSucceed(BaseData baseData) {
                    onFindPasswordSuccess(baseData);
                }

                public void onFindPasswordSuccess(BaseData baseData) {
                    waitingDialog.dismiss();
                    ToastUtils.showToast("找回密码成功，请重新登录");
                    finish();
                }

                @Override
                public void onFail(String str) {
                    UIHelper.showLog(str);
                    waitingDialog.dismiss();
                    ToastUtils.showToast("找回密码失败，请重试");
                }
            });
        }

    }

    /**
     * Returns early while the label is selected, so repeated taps during a pending request or a
     * running countdown send nothing.
     */
    private void requestVerifyCode() {
        if (mGetCode.isSelected()) {//已发送验证码倒计时中
            return;
        }
        // A phone shorter than 11 characters gets the same snackbar as in showInputError, and no
        // request is sent.
        if (mEdPhone.getText().toString().trim().length() < 11) {
            SoftInputUtils.closeSoftInput(this);
            SnackbarUtils.showSnackbar(this, "无效手机号,请重新输入", "修改手机号", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftInputUtils.setEditFocusable(RegisterOrFindPasswordActivity.this, mEdPhone);
                }
            });
        } else {
            // Selecting before the request blocks duplicates while it is in flight. onFail clears
            // it so the user can retry; after a success the countdown clears it when it ends.
            mGetCode.setSelected(true);
            if (isRegister) {
                HttpManager.get().sendCode(mEdPhone.getText().toString().trim(), new HttpSubscriber<BaseData>(mActivity, true) {
                    @Override
                    public void onSucceed(BaseData baseData) {
                        onCodeSent(baseData);
                    }

                    public void onCodeSent(BaseData data) {
                        UIHelper.showToastLong(mActivity, "短信已发送，请查收");
                        countdownHandler.sendEmptyMessage(COUNTDOWN_MESSAGE);
                    }

                    @Override
                    public void onFail(String msg) {
                        mGetCode.setSelected(false);
                        UIHelper.showToastLong(mActivity, msg);
                    }
                });
            } else {
                // Reset mode asks for a code through the separate forgot-password call; the
                // callbacks otherwise match the registration branch.
                HttpManager.get().sendForgotCode(mEdPhone.getText().toString().trim(), new HttpSubscriber<BaseData>(mActivity, true) {
                    @Override
                    public void onSucceed(BaseData baseData) {
                        onCodeSent(baseData);
                    }

                    public void onCodeSent(BaseData data) {
                        UIHelper.showToastLong(mActivity, "短信已发送，请查收");
                        mGetCode.setSelected(true);
                        countdownHandler.sendEmptyMessage(COUNTDOWN_MESSAGE);
                    }

                    @Override
                    public void onFail(String msg) {
                        mGetCode.setSelected(false);
                        UIHelper.showToastLong(mActivity, msg);
                    }
                });
            }
        }
    }

    /**
     * Clearing the phone text also fires its watcher, which hides the clear button and disables
     * confirm.
     */
    @OnClick({R.id.r_getCode, R.id.r_del_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.r_del_phone:
                mEdPhone.setText("");
                break;
            case R.id.r_getCode:
                requestVerifyCode();
                break;

            default:
                break;
        }
    }


}

/*
 * Lets the signed-in user either bind a mobile number or change the password, with the form chosen
 * by a boolean extra. start and startForResult put that flag in the intent. onCreate binds the
 * views, reads the flag and the current user, shows one of two layouts and sets up focus
 * underlines and the title bar. submit checks the visible form and calls HttpManager's bindMobile
 * or modifyPassword, with a waiting dialog shown until the callback. Asking for an SMS code starts
 * a once-a-second countdown driven by handler messages with code 101, which is undone if the
 * request fails and cleared in onDestroy.
 */
package com.ellano.wallpaper.ui.activity.launch;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.jk.InputAction;
import com.jiujie.base.jk.MyHandlerInterface;
import com.jiujie.base.util.MyHandler;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.SnackbarUtils;
import com.ellano.wallpaper.utils.SoftInputUtils;
import com.ellano.wallpaper.utils.ToastUtils;

/**
 * 修改密码or绑定手机号码页面
 */

public class ModifyPhoneOrPasswordActivity extends MyBaseActivity implements MyHandlerInterface {

    /**
     * This key carries the mode boolean into the activity and, in finish, carries the bound phone
     * string back out in the result intent.
     */
    private final static String MODIFY_KEY_EXTRA = "ModifyKey";
    //绑定手机or密码修改的选择
    private boolean isBindPhone;
    /**
     * isBind true opens the phone-binding form and false opens the password form; the caller gets
     * no result back.
     */
    public static void start(Context context, boolean isBind) {
        Intent intent = new Intent(context, ModifyPhoneOrPasswordActivity.class);
        intent.putExtra(MODIFY_KEY_EXTRA, isBind);
        context.startActivity(intent);
    }
    /**
     * The caller matches request code 12348 in onActivityResult. Only a successful bind calls
     * setResult, so in password mode the caller receives Android's default RESULT_CANCELED.
     */
    public static void startForResult(Activity activity, boolean isBind) {
        Intent intent = new Intent(activity, ModifyPhoneOrPasswordActivity.class);
        intent.putExtra(MODIFY_KEY_EXTRA, isBind);
        activity.startActivityForResult(intent, 12348);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_or_password;
    }

    /**
     * Reads isBindPhone, which stays at its default false until initViews has read the intent.
     */
    @Override protected String getPageName() {
        return isBindPhone ? "绑定手机" : "修改密码";
    }

    @BindView(R.id.mpp_modify_password_layout)
    View mModifyPasswordLayout;
    @BindView(R.id.mpp_old_password)
    EditText mEdOldPassword;
    @BindView(R.id.mpp_new_password)
    EditText mEdNewPassword;
    @BindView(R.id.mpp_ensure_password)
    EditText mEdEnsurePassword;
    @BindView(R.id.mpp_bind_phone_layout)
    View mModifyPhoneLayout;
    @BindView(R.id.mpp_ed_phone)
    EditText mEdPhone;
    @BindView(R.id.mpp_ed_code)
    EditText mEdCode;
    @BindView(R.id.mpp_getCode)
    TextView mGetCode;
    @BindView(R.id.mpp_del_phone)
    ImageView mDelPhone;

    @BindView(R.id.mpp_phone_line)
    View mPhoneLine;
    @BindView(R.id.mpp_code_line)
    View mCodeLine;
    @BindView(R.id.mpp_old_password_line)
    View mOldPasswordLine;
    @BindView(R.id.mpp_new_password_line)
    View mNewPasswordLine;
    @BindView(R.id.mpp_ensure_password_line)
    View mEnsurePasswordLine;
    @BindView(R.id.mpp_btn_ensure)
    TextView mBtnEnsure;
    private UserInfo userInfo;  //用户
    private Dialog loadingDialog;  //加载框
    private boolean profileChanged = false;//个人信息是否已经修改
    /**
     * initViews must run first because it sets isBindPhone, which setupTitleBar reads for the
     * title text. If initViews finishes early for a missing user, setupTitleBar still runs.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupTitleBar();
        initData();
    }

    private void setupTitleBar() {
        View imageView = findViewById(R.id.tl_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTextView = findViewById(R.id.tl_title);
        if (isBindPhone) {
            mTextView.setText("绑定手机");
        } else {
            mTextView.setText("修改密码");
        }

        View layout = findViewById(R.id.mpp_title_layout);
        // On KitKat and later the title layout grows by the status bar height. For example, a 48
        // px title with a 24 px status bar gives a 72 px layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = getResources().getDimensionPixelOffset(R.dimen.height_of_title);
            int top = UIHelper.getStatusBarHeightByReadR(mActivity);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = height + top;
            layout.setLayoutParams(params);
        }
    }

    /**
     * Starts at 59 and is set back to 59 when a countdown ends or the code request fails, so each
     * countdown shows 59 down to 0.
     */
    private int countdownSeconds = 59;//默认60秒计时
    private Handler handler;
    /**
     * Drops any pending tick so handleMessage does not update mGetCode after the activity is
     * destroyed. The null check covers the case where initViews finished before creating the
     * handler.
     */
    @Override protected void onDestroy() {
        if (handler != null) {
            handler.removeMessages(101);
        }
        super.onDestroy();
    }

    /**
     * Each tick shows the current value, then decrements it. For example, it shows 59s, drops to
     * 58 and schedules the next tick 1000 ms later. After 0s is shown, the value becomes -1, so
     * the branch resets it to 59, clears the selected state and shows the retry text. That makes
     * 60 ticks in all.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            mGetCode.setText("已发送(" + countdownSeconds + "s)");
            if (--countdownSeconds < 0) {
                countdownSeconds = 59;
                mGetCode.setSelected(false);
                mGetCode.setText("重新获取");
            } else {
                handler.sendEmptyMessageDelayed(101, 1000);
            }
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra defaults to bind mode.
        isBindPhone = intent.getBooleanExtra(MODIFY_KEY_EXTRA, true);
        userInfo = AppHelper.getCurrentUser();
        // With no current user the activity closes before the handler and listeners are set up.
        if (userInfo == null) {
            finish();
            return;
        }
        setupModeViews();
        // Created here, after the user check, so handler is null only on the early-finish path,
        // which onDestroy checks for.
        handler = new MyHandler(this);
        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Each field's underline turns the main color while the field has focus and white when it
        // loses focus. The same pattern repeats for all five fields.
        mEdPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                mPhoneLine.setBackgroundColor(b
                        ? ContextCompat.getColor(mActivity, R.color.main_color)
                        : Color.WHITE);
            }
        });
        mEdCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                mCodeLine.setBackgroundColor(b
                        ? ContextCompat.getColor(mActivity, R.color.main_color)
                        : Color.WHITE);
            }
        });

        mEdOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                mOldPasswordLine.setBackgroundColor(b
                        ? ContextCompat.getColor(mActivity, R.color.main_color)
                        : Color.WHITE);
            }
        });
        mEdNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                mNewPasswordLine.setBackgroundColor(b
                        ? ContextCompat.getColor(mActivity, R.color.main_color)
                        : Color.WHITE);
            }
        });
        mEdEnsurePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                mEnsurePasswordLine.setBackgroundColor(b
                        ? ContextCompat.getColor(mActivity, R.color.main_color)
                        : Color.WHITE);
            }
        });
    }

    /**
     * 根据模式（绑定手机 or 修改密码）显示不同的布局
     */
    private void setupModeViews() {
        // Only the active form is visible, and only its extra listeners are attached. submit reads
        // the same flag to decide which fields to check.
        if (isBindPhone) {
            mModifyPhoneLayout.setVisibility(View.VISIBLE);
            mModifyPasswordLayout.setVisibility(View.GONE);
            mEdPhone.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
                @Override public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                    // The clear button beside the phone field shows only while the field contains
                    // text.
                    mDelPhone.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                }
            });
        } else {
            mModifyPasswordLayout.setVisibility(View.VISIBLE);
            mModifyPhoneLayout.setVisibility(View.GONE);
            // The keyboard action on the confirm field submits the form, just like the confirm
            // button.
            UIHelper.setEditTextAction(mActivity, mEdEnsurePassword, new InputAction() {
                @Override public void send(String text) {
                    submit();//直接提交
                }
            });
        }
    }

    /**
     * 验证输入是否合法
     */

    private void validateInput() {
        if (isBindPhone) {
            if (TextUtils.isEmpty(mEdPhone.getText().toString().trim()) || mEdPhone.getText().length() != 11) {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效手机号,请重新输入", "修改手机号", true, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEdPhone);
                            }
                        }
                );
            } else if(TextUtils.isEmpty(mEdCode.getText().toString().trim())){
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效验证码,请重新输入", "修改验证码", true, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEdCode);
                            }
                        }
                );
            }

        } else {
            String oldPassword = mEdOldPassword.getText().toString().trim();
            String newPassword = mEdNewPassword.getText().toString().trim();
            String ensurePassword = mEdEnsurePassword.getText().toString().trim();
            if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效密码,请重新输入", "修改密码", true, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEdOldPassword);
                            }
                        }
                );

            }
            if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效密码,请重新输入", "修改密码", true, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEdNewPassword);
                            }
                        }
                );
            }
            if (TextUtils.isEmpty(ensurePassword) || ensurePassword.length() < 6) {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效密码,请重新输入", "修改密码", true, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEdEnsurePassword);
                            }
                        }
                );
            }
            if (!newPassword.equals(ensurePassword)) {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "两次密码不同,请重新输入", "修改密码", true, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEdNewPassword);
                            }
                        }
                );
            }
        }

    }

    /**
     * 提交表单
     */
    private void submit() {
        // The waiting dialog is created on first use and reused for later submits. Each check
        // below returns before the dialog is shown.
        if (loadingDialog == null) {
            loadingDialog = UIHelper.getWaitingDialog(mActivity);
        }


        if (isBindPhone) {
            final String phone = mEdPhone.getText().toString().trim();
            String code = mEdCode.getText().toString().trim();
            // An empty number gets its own message before the format check in
            // UIHelper.isMobilePhone runs.
            if (TextUtils.isEmpty(phone)) {
                UIHelper.showToastShort(mActivity, "请先输入手机号");
                return;
            }
            if (!UIHelper.isMobilePhone(phone)) {
                UIHelper.showToastShort(mActivity, "请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                UIHelper.showToastShort(mActivity, "请先输入验证码");
                return;
            }
            loadingDialog.show();
            // On success the new number is stored on userInfo and cached in preferences.
            // profileChanged is then set so finish returns the number to the caller. On failure
            // only the dialog closes and the message is shown.
            HttpManager.get().bindMobile(phone, code, new HttpSubscriber() {
                @Override public void onSucceed(Object o) {
                    handleSuccess((BaseData) o);
                }

                public void handleSuccess(BaseData data) {
                    loadingDialog.dismiss();//关闭加载框
                    userInfo.setMobile(phone);//保存变更后的手机号码
                    PreferencesUtils.putUserInfo(ModifyPhoneOrPasswordActivity.this, userInfo);//缓存进PreferencesUtil
                    ToastUtils.showToast("绑定成功");
                    profileChanged = true;//修改过个人信息了
                    finish();
                }

                @Override public void onFail(String msg) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(msg);
                }
            });
        } else {
            String oldPassword = mEdOldPassword.getText().toString().trim();
            String newPassword = mEdNewPassword.getText().toString().trim();
            String ensurePassword = mEdEnsurePassword.getText().toString().trim();

            if (TextUtils.isEmpty(oldPassword)) {
                UIHelper.showToastShort(mActivity, "请先输入旧密码");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                UIHelper.showToastShort(mActivity, "请先输入新密码");
                return;
            }
            if (TextUtils.isEmpty(ensurePassword)) {
                UIHelper.showToastShort(mActivity, "请先确认新密码");
                return;
            }

            // Both fields were trimmed above, so leading or trailing spaces do not cause a
            // mismatch.
            if (!ensurePassword.equals(newPassword)) {
                UIHelper.showToastShort(mActivity, "两次输入的密码不同，请查看");
                return;
            }
            loadingDialog.show();
            // Success here does not set profileChanged, so no result data is returned for a
            // password change.
            HttpManager.get().modifyPassword(oldPassword, newPassword, new HttpSubscriber() {
                @Override public void onSucceed(Object o) {
                    handleSuccess((BaseData) o);
                }

                public void handleSuccess(BaseData data) {
                    loadingDialog.dismiss();//关闭加载框
                    ToastUtils.showToast("修改成功");
                    finish();
                }

                @Override public void onFail(String msg) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * 请求服务器发送短信验证码
     */
    private void requestVerifyCode() {
        // mGetCode's selected state marks a countdown in progress, so taps during a countdown are
        // ignored.
        if (mGetCode.isSelected()) {
            return;
        }
        // Only a trimmed length of 11 is checked here. submit additionally checks the format with
        // UIHelper.isMobilePhone.
        if(mEdPhone.getText().toString().trim().length() != 11){
            SoftInputUtils.closeSoftInput(this);
            SnackbarUtils.showSnackbar(this, "无效手机号,请重新输入", "修改手机号", true, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEdPhone);
                        }
                    }
            );
            return;
        }

        // The countdown starts before the server answers. onFail undoes it if the request fails.
        mGetCode.setSelected(true);
        handler.sendEmptyMessage(101);
        HttpManager.get().sendBindMobileCode(mEdPhone.getText().toString().trim(),new HttpSubscriber() {
            @Override public void onSucceed(Object o) {
                handleSuccess((BaseData) o);
            }

            public void handleSuccess(BaseData data) {
                //成功时什么也不做，等待验证码的输入
            }

            @Override public void onFail(String msg) {
                // Stops the pending tick and restores the same end state that handleMessage sets,
                // so the code button can be tapped again.
                handler.removeMessages(101);
                countdownSeconds = 59;
                mGetCode.setSelected(false);
                mGetCode.setText("重新获取");
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * ButterKnife sends clicks from both the clear-phone button and the get-code button to this
     * method.
     */
    @OnClick({ R.id.mpp_del_phone, R.id.mpp_getCode })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.mpp_del_phone:
            mEdPhone.setText("");
            break;
        case R.id.mpp_getCode:
            requestVerifyCode();
            break;
        }
    }

    /**
     * profileChanged is set only by a successful bind, so the result always carries the phone text
     * under the mode key with RESULT_OK.
     */
    @Override public void finish() {
        if (profileChanged) {
            Intent data = new Intent();
            data.putExtra(MODIFY_KEY_EXTRA,mEdPhone.getText().toString().trim());//发送绑定的手机号
            setResult(RESULT_OK,data);
        }
        super.finish();
    }


}

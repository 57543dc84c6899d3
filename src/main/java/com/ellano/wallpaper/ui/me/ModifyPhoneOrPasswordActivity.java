/*
 * Runs one of two forms on a single screen, chosen by a boolean intent extra: binding a phone
 * number with a verification code, or changing the password. setupInputMode shows the matching
 * layout and attaches text watchers that copy isInputValid into the submit tag's checked state.
 * submitRequest sends the matching ApiService call and closes the screen on success. A
 * Handler-driven countdown on the counter view limits code requests, and the view's selected state
 * marks a countdown in progress. After a successful bind, finish hands the new number back to a
 * caller that used startForResult.
 */
package com.ellano.wallpaper.ui.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl7.tag.TagView;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.SnackbarUtils;
import com.ellano.wallpaper.utils.SoftInputUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.InputScrollView;

public class ModifyPhoneOrPasswordActivity extends BaseActivity
{
    /**
     * Message id the countdown handler acts on; onDestroy and the code-request failure path remove
     * pending messages by this id.
     */
    private static final int COUNTDOWN_WHAT = 101;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tag_submit)
    TagView mTagSubmit;
    @BindView(R.id.ll_modify_phone)
    LinearLayout mLlModifyPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_delete_word)
    ImageView mIvDeleteWord;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_counter)
    TextView mTvCounter;
    @BindView(R.id.sv_input)
    InputScrollView mSvInput;
    @BindView(R.id.ll_modify_password)
    LinearLayout mLlModifyPassword;
    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Replaced on each submit; both callbacks of that request dismiss the dialog created for it.
     */
    private ProgressDialog loadingDialog;

    /**
     * Key used in both directions: the starting intent carries the boolean mode under it, and the
     * result intent from finish carries the bound phone number as a string.
     */
    private static final String EXTRA_MODIFY_KEY = "ModifyKey";

    /** 是否绑定手机模式 */
    private boolean bindPhoneMode;
    /**
     * Logged-in user taken from the application; its id and token go into every request, and the
     * screen closes in initViews when it is null.
     */
    private UserInfo userInfo;
    /** 是否已绑定成功，true则在finish时把新手机号作为结果返回 */
    private boolean resultChanged = false;
    /**
     * Seconds shown on the next tick, put back to 59 when a countdown ends or the code request
     * fails.
     */
    private int countdownSeconds = 59;
    /**
     * Each tick shows the current value, decrements it and schedules the next tick one second
     * later, so one countdown runs 60 ticks.
     */
    private Handler countdownHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == COUNTDOWN_WHAT)
            {
                mTvCounter.setText("已发送(" + countdownSeconds + "s)");
                countdownSeconds -= 1;
                // Trace from 59: the ticks show 59s, 58s ... 1s; the tick that shows 0 lowers the
                // value to -1, so it resets to 59, clears the selected flag and replaces the text
                // with the retry label at once, about 59 seconds after the first tick.
                if (countdownSeconds < 0)
                {
                    countdownSeconds = 59;
                    // Clearing selected lets requestVerificationCode start a new request.
                    mTvCounter.setSelected(false);
                    mTvCounter.setText("重新获取");
                }
                else
                {
                    sendEmptyMessageDelayed(COUNTDOWN_WHAT, 1000);
                }
            }
        }
    };

    /**
     * Opens the screen without waiting for a result; true shows the phone form, false the password
     * form.
     */
    public static void start(Context context, boolean bindPhoneMode)
    {
        Intent starter = new Intent(context, ModifyPhoneOrPasswordActivity.class);
        starter.putExtra(EXTRA_MODIFY_KEY, bindPhoneMode);
        context.startActivity(starter);
    }

    /**
     * Same as start, but through startActivityForResult with request code 12348, so the caller
     * receives the result set in finish.
     */
    public static void startForResult(Activity activity, boolean bindPhoneMode)
    {
        Intent starter = new Intent(activity, ModifyPhoneOrPasswordActivity.class);
        starter.putExtra(EXTRA_MODIFY_KEY, bindPhoneMode);
        activity.startActivityForResult(starter, 12348);
    }

    @Override protected int getLayoutId()
    {
        return R.layout.activity_modify_phone_or_password;
    }

    @Override protected void initViews()
    {
        // A missing extra defaults to phone-binding mode.
        bindPhoneMode = getIntent().getBooleanExtra(EXTRA_MODIFY_KEY, true);
        userInfo = WallpaperApplication.getUserInfo();
        // Without a user there is no id or token to send, so the screen closes before any form or
        // listener is set up.
        if (userInfo == null)
        {
            finish();
            return;
        }
        setupInputMode();

        // The submit tag's checked state is kept equal to isInputValid by the text watchers
        // attached in setupInputMode.
        mTagSubmit.setTagClickListener(new TagView.b()
        {
            @Override public void onTagClick(int position, String text, int id)
            {
                if (mTagSubmit.a())
                {
                    submitRequest();
                }
            }
        });

        // Touching any input field schedules handleBackPress to scroll the form down. Returning
        // false passes the touch on to the EditText, so it still takes focus and places the
        // cursor.
        mEtPhone.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                handleBackPress();
                return false;
            }
        });
        mEtOldPassword.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                handleBackPress();
                return false;
            }
        });
        mEtNewPassword.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                handleBackPress();
                return false;
            }
        });
        mEtConfirmPassword.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                handleBackPress();
                return false;
            }
        });
        mEtCode.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                handleBackPress();
                return false;
            }
        });
        // Any scroll of the input container hides the soft keyboard for the currently focused
        // view.
        mSvInput.setOnScrollListener(new InputScrollView.ScrollListener()
        {
            @Override
            public void onScroll(int scrollY)
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override protected void initData()
    {
        // Runs the same delayed scroll as the field touch listeners, once at startup.
        handleBackPress();
    }

    @Override protected void onDestroy()
    {
        // Drops any queued countdown tick so the handler does not update the counter view after
        // the activity is destroyed.
        countdownHandler.removeMessages(COUNTDOWN_WHAT);
        super.onDestroy();
    }

    /**
     * Posts a smooth scroll of the input container to a y offset equal to its own height, 300 ms
     * later, on a new Handler.
     */
    private void handleBackPress()
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mSvInput.smoothScrollTo(0, mSvInput.getHeight());
            }
        }, 300);
    }

    /**
     * Shows only the layout for the current mode and attaches listeners only to that mode's
     * fields, so the hidden form's fields get no watchers.
     */
    private void setupInputMode()
    {
        if (bindPhoneMode)
        {
            mTvTitle.setText("绑定手机");
            mLlModifyPhone.setVisibility(View.VISIBLE);
            mEtPhone.addTextChangedListener(new EditTextHelper.SimpleTextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // The clear icon is visible only while the phone field has text.
                    mIvDeleteWord.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                    mTagSubmit.setChecked(isInputValid());
                }
            });
            mEtPhone.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_NEXT)
            {
                @Override
                public boolean doEditorAction()
                {
                    if (mEtPhone.getText().toString().length() != 11)
                    {
                        // 号码不完整时不做处理
                    }
                    return false;
                }
            });
            mEtCode.addTextChangedListener(new EditTextHelper.SimpleTextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    mTagSubmit.setChecked(isInputValid());
                }
            });
            mEtCode.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_DONE)
            {
                @Override
                public boolean doEditorAction()
                {
                    // On the keyboard's done action, submits when the form is complete; otherwise
                    // validateInput shows a snackbar for the problem.
                    if (isInputValid())
                        submitRequest();
                    else
                        validateInput();
                    return false;
                }
            });
        }
        else
        {
            mTvTitle.setText("修改密码");
            mLlModifyPassword.setVisibility(View.VISIBLE);
            mEtOldPassword.addTextChangedListener(new EditTextHelper.SimpleTextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    mTagSubmit.setChecked(isInputValid());
                }
            });
            mEtNewPassword.addTextChangedListener(new EditTextHelper.SimpleTextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    mTagSubmit.setChecked(isInputValid());
                }
            });
            mEtConfirmPassword.addTextChangedListener(new EditTextHelper.SimpleTextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    mTagSubmit.setChecked(isInputValid());
                }
            });
            // Same done-key handling as the code field, placed on the last password field.
            mEtConfirmPassword.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_DONE)
            {
                @Override
                public boolean doEditorAction()
                {
                    if (isInputValid())
                        submitRequest();
                    else
                        validateInput();
                    return false;
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_delete_word, R.id.tv_counter})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_delete_word:
                // Clearing the field fires its text watcher, which hides the clear icon and
                // unchecks the submit tag.
                mEtPhone.setText("");
                break;

            case R.id.tv_counter:
                // Requests a code only when no countdown is running and the number has 11
                // characters.
                requestVerificationCode();
                break;

            default:
                break;
        }
    }

    @Override
    public void finish()
    {
        // Only a successful bind sets resultChanged, so the back icon or a password change
        // finishes without setting a result.
        if (resultChanged)
        {
            Intent intent = new Intent();
            // Reads the phone field at finish time, which after a successful bind still holds the
            // number that was sent.
            intent.putExtra(EXTRA_MODIFY_KEY, mEtPhone.getText().toString());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Explains why isInputValid failed with a snackbar whose action focuses the field at fault. In
     * phone mode the checks are chained, so a bad code is reported only after the number passes.
     * In password mode each check is its own if and may post its own snackbar.
     */
    private void validateInput()
    {
        if (bindPhoneMode)
        {
            // A number must be exactly 11 characters, so 10 or 12 both fail here.
            if (TextUtils.isEmpty(mEtPhone.getText()) || mEtPhone.getText().length() != 11)
            {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效手机号,请重新输入", "修改手机号", true, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEtPhone);
                    }
                });
            }
            else if (TextUtils.isEmpty(mEtCode.getText()))
            {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效验证码,请重新输入", "修改验证码", true, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEtCode);
                    }
                });
            }
        }
        else
        {
            String old = mEtOldPassword.getText().toString();
            String newp = mEtNewPassword.getText().toString();
            String confirm = mEtConfirmPassword.getText().toString();
            // Here a password needs at least 6 characters; isInputValid only requires it to be
            // non-empty.
            if (TextUtils.isEmpty(old) || old.length() < 6)
            {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效密码,请重新输入", "修改密码", true, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEtOldPassword);
                    }
                });
            }
            if (TextUtils.isEmpty(newp) || newp.length() < 6)
            {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效密码,请重新输入", "修改密码", true, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEtNewPassword);
                    }
                });
            }
            if (TextUtils.isEmpty(confirm) || confirm.length() < 6)
            {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效密码,请重新输入", "修改密码", true, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEtConfirmPassword);
                    }
                });
            }
            // The mismatch snackbar's action focuses the new password field, not the confirmation
            // field.
            if (!newp.equals(confirm))
            {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "两次密码不同,请重新输入", "修改密码", true, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEtNewPassword);
                    }
                });
            }
        }
    }

    private void checkLength(CharSequence s, int min, int max, TextInputLayout wrapper)
    {
        if (s.length() < min)
            wrapper.setError("少于" + min + "位");
        else if (s.length() > max)
            wrapper.setError("超过" + max + "位");
        else if (!TextUtils.isEmpty(wrapper.getError()))
            wrapper.setError(null);
        mTagSubmit.setChecked(isInputValid());
    }

    /**
     * Phone mode needs an 11-character number and any non-empty code. Password mode needs all
     * three fields non-empty and the new password equal to its confirmation; for example "abc",
     * "abc", "abd" fails only on the last test.
     */
    private boolean isInputValid()
    {
        if (bindPhoneMode)
        {
            return mEtPhone.getText().length() == 11 && !TextUtils.isEmpty(mEtCode.getText());
        }
        else
        {
            String old = mEtOldPassword.getText().toString();
            String newp = mEtNewPassword.getText().toString();
            String confirm = mEtConfirmPassword.getText().toString();
            return !TextUtils.isEmpty(old)
                    && !TextUtils.isEmpty(newp)
                    && !TextUtils.isEmpty(confirm)
                    && newp.equals(confirm);
        }
    }

    private void submitRequest()
    {
        // Shows the loading dialog before the request; each callback below dismisses it.
        loadingDialog = DialogHelper.createLoadingDialog(this, "正在处理...");

        if (bindPhoneMode)
        {
            final String phone = mEtPhone.getText().toString();
            String code = mEtCode.getText().toString();
            // Sends the user's id and token with the number and code; on failure the error is
            // shown as a toast and the form keeps its input.
            ApiService.bindMobile(userInfo.getUser_id(), userInfo.getToken(),
                    phone, code, new OnRequestListener<String>()
                    {
                        @Override
                        public void onResponse(String json)
                        {
                            com.orhanobut.logger.e.e(json.toString());
                            loadingDialog.dismiss();
                            // Updates the local user copy and saves it through PreferencesUtils
                            // before the screen closes.
                            userInfo.setMobile(phone);
                            PreferencesUtils.putUserInfo(ModifyPhoneOrPasswordActivity.this, userInfo);
                            ToastUtils.showToast("绑定成功");
                            // Must be set before finish, which reads it to put the number into the
                            // result.
                            resultChanged = true;
                            finish();
                        }

                        @Override
                        public void onFailure(String error, int errorCode)
                        {
                            com.orhanobut.logger.e.b(error);
                            loadingDialog.dismiss();
                            ToastUtils.showToast(error);
                        }
                    });
        }
        else
        {
            String oldp = mEtOldPassword.getText().toString();
            String newp = mEtNewPassword.getText().toString();
            String confirm = mEtConfirmPassword.getText().toString();
            // Sends the old, new and confirmation values. On success only a toast is shown, and no
            // result is set.
            ApiService.modifyPassword(userInfo.getUser_id(), userInfo.getToken(),
                    oldp, newp, confirm, new OnRequestListener<String>()
                    {
                        @Override
                        public void onResponse(String json)
                        {
                            com.orhanobut.logger.e.e(json.toString());
                            loadingDialog.dismiss();
                            ToastUtils.showToast("修改成功");
                            finish();
                        }

                        @Override
                        public void onFailure(String error, int errorCode)
                        {
                            com.orhanobut.logger.e.b(error);
                            loadingDialog.dismiss();
                            ToastUtils.showToast(error);
                        }
                    });
        }
    }

    private void requestVerificationCode()
    {
        // The counter's selected state means a countdown is running, so clicks during it do
        // nothing.
        if (!mTvCounter.isSelected())
        {
            if (mEtPhone.getText().toString().length() != 11)
            {
                SoftInputUtils.closeSoftInput(this);
                SnackbarUtils.showSnackbar(this, "无效手机号,请重新输入", "修改手机号", true, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        SoftInputUtils.setEditFocusable(ModifyPhoneOrPasswordActivity.this, mEtPhone);
                    }
                });
            }
            else
            {
                // The countdown starts at once, before the server replies; the failure callback
                // below undoes it.
                mTvCounter.setSelected(true);
                countdownHandler.sendEmptyMessage(COUNTDOWN_WHAT);

                // Reads the number from the field again; it has just passed the 11-character
                // check.
                ApiService.bindMobileCode(mEtPhone.getText().toString(), new OnRequestListener<String>()
                {
                    @Override
                    public void onResponse(String json)
                    {
                        com.orhanobut.logger.e.e(json);
                    }

                    @Override
                    public void onFailure(String error, int errorCode)
                    {
                        com.orhanobut.logger.e.b(error);
                        // Stops the countdown, restores the 59-second start and the retry label,
                        // and clears selected so the user can request again.
                        countdownHandler.removeMessages(COUNTDOWN_WHAT);
                        countdownSeconds = 59;
                        mTvCounter.setSelected(false);
                        mTvCounter.setText("重新获取");
                        ToastUtils.showToast(error);
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views once
        // super.onCreate has returned; until then those fields are null.
        ButterKnife.bind(this);
    }
}

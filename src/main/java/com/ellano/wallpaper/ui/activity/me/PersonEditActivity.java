/*
 * Screen that edits either the current user's nickname or their signature, chosen by a boolean
 * extra passed through start or startForResult. onCreate binds the views, reads the cached user
 * and then focuses the matching edit box. Text watchers enable the submit button only when the
 * text differs from the saved value. Submitting sends the new value to the server; on success it
 * copies the returned value into the cached user, saves it to preferences and finishes. finish
 * always returns RESULT_OK with a flag telling whether a change was saved, so callers should read
 * that flag rather than the result code.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.AvatarEvent;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.SoftInputUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.http.HttpManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户编辑页面:
 * 1.修改昵称
 * 2.修改个性签名
 */
public class PersonEditActivity extends MyBaseActivity {

    /**
     * Intent extra key that carries the mode chosen by the caller.
     */
    private final static String PERSON_EDIT_KEY = "PersonEditKey";
    /**
     * Set from the intent in initViews; initData and submit read it to pick the nickname or
     * signature path.
     */
    private boolean editingNickname;  //编辑昵称
    @BindView(R.id.et_nickname)
    AppCompatEditText mEtNickname;
    @BindView(R.id.iv_delete_word)
    ImageView mIvDeleteWord;
    @BindView(R.id.et_signature)
    AppCompatEditText mEtSignature;
    @BindView(R.id.tag_submit)
    TextView mTagSubmit;
    @BindView(R.id.fl_edit_nickname)
    FrameLayout mFlEditNickname;
    @BindView(R.id.fl_edit_signature)
    FrameLayout mFlEditSignature;
    @BindView(R.id.tv_length)
    TextView mTvLength;
    private UserInfo userInfo;

    /**
     * Becomes true only after the server accepts a change; finish returns it to the caller under
     * "PersonKey".
     */
    private boolean profileChanged = false;     //提交修改

    /**
     * @param context 上下文
     * @param isNick  是否昵称，true：昵称，false:个性签名
     */
    public static void start(Context context, boolean isNick) {
        Intent intent = new Intent(context, PersonEditActivity.class);
        intent.putExtra(PERSON_EDIT_KEY, isNick);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, boolean isNick) {
        Intent intent = new Intent(activity, PersonEditActivity.class);
        intent.putExtra(PERSON_EDIT_KEY, isNick);
        // The caller's onActivityResult receives 12347 as the request code for this screen.
        activity.startActivityForResult(intent, 12347);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData reads editingNickname and the bound edit
        // boxes.
        initViews();
        initData();
    }

    @Override
    public void initData() {
        // Focuses the box for the current mode, so input starts in the field that is visible.
        final AppCompatEditText editText = editingNickname ? mEtNickname : mEtSignature;
        //自动获取焦点
        SoftInputUtils.setEditFocusable(this, editText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_edit;
    }

    private void initViews() {
        // Binding must come first; every @BindView field below stays null until it runs.
        ButterKnife.bind(this);

        userInfo = AppHelper.getCurrentUser();
        // Without a current user there is nothing to edit, so the screen closes.
        if (userInfo == null) {
            finish();
            return;
        }

        // If the extra is missing, the screen defaults to nickname mode.
        editingNickname = getIntent().getBooleanExtra(PERSON_EDIT_KEY, true);
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        if (editingNickname) {
            mTitle.setTitleText("修改昵称");
            mFlEditNickname.setVisibility(View.VISIBLE);
            mEtNickname.setText(userInfo.getNickname());
        } else {
            mTitle.setTitleText("修改个性签名");
            mFlEditSignature.setVisibility(View.VISIBLE);
            mEtSignature.setText(userInfo.getSignature());
            // Shows the current length over 60; for example, a 12-character signature reads
            // "12/60".
            mTvLength.setText(userInfo.getSignature().length() + "/" + 60);
        }

        mEtNickname.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables submit only for a nickname that is not blank and differs from the saved
                // one. The comparison uses the untrimmed text: with "Tom" saved, typing "Tom "
                // enables the button, and submit then sends "Tom".
                boolean enable = !TextUtils.isEmpty(s.toString().trim()) && !s.toString().equals(userInfo.getNickname());
                mTagSubmit.setEnabled(enable);
            }
        });

        mEtSignature.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the nickname, an empty signature can be submitted; any text that differs
                // from the saved signature enables the button, and the counter updates on every
                // change.
                boolean enable = !s.toString().equals(userInfo.getSignature());
                mTagSubmit.setEnabled(enable);
                mTvLength.setText(s.length() + "/" + 60);
            }
        });

        // The keyboard's done action submits only while the button is enabled, so a blank or
        // unchanged nickname is not sent this way.
        mEtNickname.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_DONE) {
            @Override
            public boolean doEditorAction() {
                if (mTagSubmit.isEnabled()) {
                    SoftInputUtils.closeSoftInput(PersonEditActivity.this);     //隐藏输入键盘
                    submit();
                }
                return false;
            }
        });

        // This click handler does not check enablement itself; it relies on Android not delivering
        // clicks to a disabled view.
        mTagSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtils.closeSoftInput(PersonEditActivity.this);    //隐藏输入键盘
                submit();
            }
        });
    }

    /**
     * 1.用户修改昵称
     * 2.个性签名
     * 3.保存到用户设置 (1.2)
     **/
    private void submit() {
        if (editingNickname) {
            // The nickname is trimmed before it is sent.
            HttpManager.get().updateNickname(mEtNickname.getText().toString().trim(), new HttpSubscriber() {
                @Override
                public void onSucceed(Object object) {
                    UserInfoData data = (UserInfoData) object;
                    saveNickname(data);
                }

                public void saveNickname(UserInfoData data) {
                    UserInfo info = data.getData().getInfo();
                    // Takes the nickname from the server response rather than from the typed text,
                    // so the cached user matches what the server returned.
                    userInfo.setNickname(info.getNickname());

                    PreferencesUtils.putUserInfo(PersonEditActivity.this, userInfo);
                    profileChanged = true;
                    // Only the nickname path posts an AvatarEvent on the default bus; the
                    // signature path does not.
                    EventBus.getDefault().post(new AvatarEvent());
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    // On failure the screen stays open with the typed text, so the user can retry.
                    ToastUtils.showToast(msg);
                }
            });
        } else {
            String s = mEtSignature.getText().toString().trim();

            // All whitespace is removed, not just trimmed: " a b\tc " becomes "abc". The remaining
            // arguments are passed as null, 0 or -1.
            HttpManager.get().updateUserInfo(null, 0, -1, s.replaceAll("\\s", ""), null, null, null, new HttpSubscriber() {
                @Override
                public void onSucceed(Object object) {
                    UserInfoData data = (UserInfoData) object;
                    saveSignature(data);
                }

                public void saveSignature(UserInfoData data) {
                    UserInfo info = data.getData().getInfo();
                    userInfo.setSignature(info.getSignature());
                    PreferencesUtils.putUserInfo(PersonEditActivity.this, userInfo);
                    profileChanged = true;
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    @OnClick({R.id.iv_delete_word,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_word:
                // Clears only the nickname box; the watcher then disables submit because the text
                // is empty.
                mEtNickname.setText("");
                break;
        }
    }

    @Override
    public void finish() {
        // Runs on every exit, including back and the no-user case, so the caller always gets
        // RESULT_OK; "PersonKey" is true only after a successful save.
        Intent intent = new Intent();
        intent.putExtra("PersonKey", profileChanged);
        setResult(RESULT_OK, intent);

        super.finish();
    }

    @Override
    protected String getPageName() {
        return "用户信息编辑页";
    }
}

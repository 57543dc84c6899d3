/*
 * Edits either the nickname or the signature, chosen by the boolean PersonEditKey extra, and sends
 * the new value to ApiService.modifyUserInfo. Text watchers compare the field with the cached
 * UserInfo and set the submit tag's checked state. The keyboard Done action and a tap on the tag
 * both call handleBackPress, but only when mTagSubmit.a() returns true. A successful reply updates
 * and persists the cached user, sets saved and finishes. finish then reports saved under
 * PersonKey, so the caller knows whether to reload.
 */
package com.ellano.wallpaper.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.tag.TagView;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.local.event.AvatarEvent;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.SoftInputUtils;
import com.ellano.wallpaper.utils.ToastUtils;

/**
 * 个人信息编辑页面
 */

public class PersonEditActivity extends BaseActivity {

    /**
     * Starts without a result; isNickname picks nickname mode when true and signature mode when
     * false.
     */
    public static void start(Context context, boolean isNickname) {
        Intent intent = new Intent(context, PersonEditActivity.class);
        intent.putExtra(EXTRA_EDIT_KEY, isNickname);
        context.startActivity(intent);
    }

    /**
     * Same as start but with request code 12347, which PersonActivity handles by reloading its
     * views when PersonKey is true.
     */
    public static void startForResult(Activity activity, boolean isNickname) {
        Intent intent = new Intent(activity, PersonEditActivity.class);
        intent.putExtra(EXTRA_EDIT_KEY, isNickname);
        activity.startActivityForResult(intent, 12347);
    }

    /**
     * Boolean extra read in initViews; when absent, nickname mode is the default.
     */
    private static final String EXTRA_EDIT_KEY = "PersonEditKey";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_nickname)
    AppCompatEditText mEtNickname;
    @BindView(R.id.iv_delete_word)
    ImageView mIvDeleteWord;
    @BindView(R.id.tag_submit)
    TagView mTagSubmit;
    @BindView(R.id.fl_edit_nickname)
    FrameLayout mFlEditNickname;
    @BindView(R.id.et_signature)
    AppCompatEditText mEtSignature;
    @BindView(R.id.tv_length)
    TextView mTvLength;
    @BindView(R.id.fl_edit_signature)
    FrameLayout mFlEditSignature;

    /**
     * Becomes true only after a successful server update and is returned to the caller by finish.
     */
    private boolean saved = false;
    private boolean isEditingNickname;
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_edit;
    }

    @Override
    protected void initViews() {
        // A null cached user closes the page at once, and finish then returns PersonKey false.
        userInfo = WallpaperApplication.getUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }
        isEditingNickname = getIntent().getBooleanExtra(EXTRA_EDIT_KEY, true);
        if (isEditingNickname) {
            mTvTitle.setText("修改昵称");
            mFlEditNickname.setVisibility(View.VISIBLE);
            mEtNickname.setText(userInfo.getNickname());
        } else {
            mTvTitle.setText("修改个性签名");
            mFlEditSignature.setVisibility(View.VISIBLE);
            mEtSignature.setText(userInfo.getSignature());
            // The counter shows length over 60; a 12-character signature displays "12/60".
            mTvLength.setText(userInfo.getSignature().length() + "/60");
        }

        mEtNickname.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is checked only for a non-empty nickname that differs from the saved one,
                // so clearing the field or retyping the old name turns it off.
                boolean changed = !TextUtils.isEmpty(s) && !s.toString().equals(userInfo.getNickname());
                mTagSubmit.setChecked(changed);
            }
        });

        mEtSignature.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the nickname, an empty signature still counts as a change when the saved
                // one is not empty.
                boolean changed = !s.toString().equals(userInfo.getSignature());
                mTagSubmit.setChecked(changed);
                mTvLength.setText(s.length() + "/60");
            }
        });

        mEtNickname.setOnEditorActionListener(new EditTextHelper.SimpleEditorActionListener(EditorInfo.IME_ACTION_DONE) {
            @Override
            public boolean doEditorAction() {
                // Done submits under the same condition as a tap on the tag.
                if (mTagSubmit.a()) {
                    SoftInputUtils.closeSoftInput(PersonEditActivity.this);
                    handleBackPress();
                }
                return false;
            }
        });

        mTagSubmit.setTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int i, String s, int i1) {
                if (mTagSubmit.a()) {
                    SoftInputUtils.closeSoftInput(PersonEditActivity.this);
                    handleBackPress();
                }
            }
        });
    }

    @Override
    protected void initData() {
        SoftInputUtils.setEditFocusable(this, isEditingNickname ? mEtNickname : mEtSignature);
    }

    /**
     * Submits the edit by sending only the field being edited, with gender 0 and age -1 alongside.
     * The page closes only when the server call succeeds; a failure shows the error code and keeps
     * the text for another try.
     */
    private void handleBackPress() {
        if (isEditingNickname) {
            ApiService.modifyUserInfo(userInfo.getUser_id(), userInfo.getToken(), mEtNickname.getText().toString(), 0, -1, null, null, null, null, new OnRequestListener<UserInfo>() {
                @Override
                public void onResponse(UserInfo result) {
                    onProfileUpdated(result);
                }

                public void onProfileUpdated(UserInfo result) {
                    com.orhanobut.logger.e.e(result.toString());
                    // Only the nickname is copied from the reply, and saved is set before finish
                    // reads it.
                    userInfo.setNickname(result.getNickname());
                    PreferencesUtils.putUserInfo(PersonEditActivity.this, userInfo);
                    saved = true;
                    // An AvatarEvent is passed on after a nickname change but not after a
                    // signature change.
                    org.greenrobot.eventbus.c.a().d(new AvatarEvent());
                    finish();
                }

                @Override
                public void onFailure(String msg, int errorCode) {
                    com.orhanobut.logger.e.b(msg, new Object[0]);
                    ToastUtils.showToast(errorCode);
                }
            });
        } else {
            String signature = mEtSignature.getText().toString();
            // All whitespace is removed, not just trimmed, so "a b\tc" is sent as "abc".
            signature = signature.replaceAll("\\s", "");
            ApiService.modifyUserInfo(userInfo.getUser_id(), userInfo.getToken(), null, 0, -1, signature, null, null, null, new OnRequestListener<UserInfo>() {
                @Override
                public void onResponse(UserInfo result) {
                    onProfileUpdated(result);
                }

                public void onProfileUpdated(UserInfo result) {
                    com.orhanobut.logger.e.e(result.toString());
                    userInfo.setSignature(result.getSignature());
                    PreferencesUtils.putUserInfo(PersonEditActivity.this, userInfo);
                    saved = true;
                    finish();
                }

                @Override
                public void onFailure(String msg, int errorCode) {
                    com.orhanobut.logger.e.b(msg, new Object[0]);
                    ToastUtils.showToast(errorCode);
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_delete_word})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_word:
                // Clearing the field triggers the nickname watcher, which unchecks the submit tag
                // because the text is now empty.
                mEtNickname.setText("");
                break;
        }
    }

    @Override
    public void finish() {
        // Always RESULT_OK, so callers read PersonKey to learn whether a save happened.
        Intent intent = new Intent();
        intent.putExtra("PersonKey", saved);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}

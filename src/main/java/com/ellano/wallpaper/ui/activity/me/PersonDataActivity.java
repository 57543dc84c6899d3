/*
 * Shows and edits the logged-in user's profile: avatar, nickname, gender, age, signature, bound
 * phone and log-off. loadUserInfo fills the rows from the current user, or closes the page when
 * there is none. Row clicks open editors, dialogs or other activities. Age and gender go straight
 * to updateUserInfo, while nickname, signature and phone come back through onActivityResult.
 * Avatar changes run the camera or the album, then a crop whose result is uploaded; cameraFile is
 * shared across those steps and kept in the instance state. Every exit through finish reports the
 * login state to the caller.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.activity.ChoosePhotoActivity;
import com.jiujie.base.dialog.BottomListDialog;
import com.jiujie.base.jk.ICallBackNoParam;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.util.FileUtil;
import com.jiujie.base.util.GetPictureUtil;
import com.jiujie.base.util.ImageUtil;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.SearchCallback;
import com.ellano.wallpaper.event.AvatarEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.ui.activity.launch.ModifyPhoneOrPasswordActivity;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.ui.dialog.WheelDialog;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.PermissionHelper;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.WallpaperHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */
public class PersonDataActivity extends MyBaseActivity {
    /**
     * Index 1 is shown for gender code 2 and index 0 for any other code.
     */
    private static final String[] GENDER_NAMES = {"男", "女"};
    @BindView(R.id.p_userIcon)
    ImageView mUserIcon;
    @BindView(R.id.p_userName)
    TextView mUserName;
    @BindView(R.id.p_userSex)
    TextView mUserSex;
    @BindView(R.id.p_userAge)
    TextView mUserAge;
    @BindView(R.id.p_qianming_text)
    TextView mQianMing;
    @BindView(R.id.p_bind_phone_text)
    TextView mBindPhone;
    /**
     * Hidden when the user logged in through OAuth, shown otherwise.
     */
    @BindView(R.id.p_reset_password)
    View mResetPasswordLayout;

    /**
     * Local copy of the current user; the update handlers change it and write it back through
     * PreferencesUtils.
     */
    private UserInfo userInfo;
    /**
     * Target file for the camera intent; it is kept across recreation through onSaveInstanceState,
     * so the 10087 result can still find it.
     */
    private File cameraFile;
    /**
     * Both bottom dialogs are created on first use and reused afterwards.
     */
    private BottomListDialog avatarSourceDialog;
    private BottomListDialog genderDialog;
    /**
     * Shared by both log-off paths; logout and the OAuth error and cancel handlers dismiss it.
     */
    private Dialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Nothing to load here; the rows are filled from the stored user in initViews.
     */
    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person;
    }

    private void initViews() {
        ButterKnife.bind(this);

        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("个人信息");
        loadUserInfo();
    }

    private void loadUserInfo() {
        userInfo = AppHelper.getCurrentUser();
        // With no current user the page closes at once, and finish still reports LoginKey to the
        // caller.
        if (userInfo == null) {
            finish();
        } else {
            mResetPasswordLayout.setVisibility(userInfo.isOAuthLogin() ? View.GONE : View.VISIBLE);
            GlideUtil.instance().setCircleNoCacheImage(mActivity, userInfo.getAvatar(), mUserIcon);
            // Concatenating with an empty string turns the int age into text; setText given a bare
            // int would read it as a resource id.
            mUserAge.setText("" + userInfo.getAge());
            mUserName.setText(userInfo.getNickname());
            // Gender code 2 shows 女; every other value, 0 included, shows 男.
            mUserSex.setText(userInfo.getGender() == 2 ? "女" : "男");
            mQianMing.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "未填写" : userInfo.getSignature());
            mBindPhone.setText(userInfo.getMobile());
        }
    }

    @OnClick({R.id.p_userIcon_line, R.id.p_userName_line, R.id.p_userSex_line, R.id.p_userAge_line, R.id.p_qianming_line,
            R.id.p_reset_password, R.id.p_bind_phone_line, R.id.p_logoff})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p_userIcon_line:
                showAvatarSourceDialog();
                break;
            case R.id.p_userName_line:
                PersonEditActivity.startForResult(this, true);
                break;
            case R.id.p_userSex_line:
                showGenderDialog();
                break;
            case R.id.p_userAge_line:
                // The wheel returns the age as a string, which is parsed to int; gender is passed
                // as 0 because only the age is chosen here.
                DialogHelper.createAgeSelectDialog(getSupportFragmentManager(), userInfo.getAge(), new WheelDialog
                        .OnConfirmListener() {
                    @Override
                    public void onConfirm(int selectedIndex, String age) {
                        updateUserInfo(Integer.parseInt(age), 0);
                    }
                });
                break;
            case R.id.p_qianming_line:
                PersonEditActivity.startForResult(this, false);
                break;
            case R.id.p_reset_password:
                ModifyPhoneOrPasswordActivity.start(this, false);
                break;
            case R.id.p_bind_phone_line:
                ModifyPhoneOrPasswordActivity.startForResult(this, true);
                break;
            case R.id.p_logoff:
                // The waiting dialog is created once and reused on later log-off taps.
                if (waitingDialog == null) {
                    waitingDialog = UIHelper.getWaitingDialog(mActivity);
                }
                waitingDialog.show();

                UserInfo info = AppHelper.getCurrentUser();
                // OAuth users first revoke the platform authorization. Only a successful revoke
                // leads to logout; error or cancel dismiss the dialog and keep the user logged in.
                final String type = info.getOAuthLoginType();
                if (info.isOAuthLogin() && !TextUtils.isEmpty(type)) {
                    // QQ is the fallback platform when the stored type matches none of qq, weixin
                    // or sina.
                    SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                    if (type.equals("qq")) {
                        platform = SHARE_MEDIA.QQ;
                    } else if (type.equals("weixin")) {
                        platform = SHARE_MEDIA.WEIXIN;
                    } else if (type.equals("sina")) {
                        platform = SHARE_MEDIA.SINA;
                    }
                    UMShareAPI.get(mActivity).deleteOauth(mActivity, platform, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            logout();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            waitingDialog.dismiss();
                            UIHelper.showToastLong(mActivity, "退出登录失败，请重试");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            waitingDialog.dismiss();
                            UIHelper.showToastLong(mActivity, "取消退出登录");
                        }
                    });
                } else {
                    logout();
                }
                break;
        }

    }

    /**
     * Expects waitingDialog to have been created and shown by the log-off branch of onClick;
     * finish then reports LoginKey after logout.
     */
    private void logout() {
        AppHelper.logoutFromActivity(mActivity);
        waitingDialog.dismiss();
        ToastUtils.showToast("成功退出");
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a pending camera file is saved; with none set the bundle gets no key, and restore
        // leaves cameraFile unchanged.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("cameraFile");
        if (path != null) {
            cameraFile = new File(path);
        }
    }

    @Override
    protected void onDestroy() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }

        // The gender dialog is checked through its inner Dialog, which the code allows to be null.
        if (genderDialog != null && genderDialog.getDialog() != null && genderDialog.getDialog().isShowing()) {
            genderDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Sends only age and gender, with nulls for the other profile fields. Callers pass -1 for age
     * or 0 for gender when that field is not being changed. On success the server's values replace
     * both local fields, both rows are redrawn and the user is stored again.
     */
    private void updateUserInfo(int age, int gender) {
        HttpManager.get().updateUserInfo(
                null,
                gender,
                age,
                null,
                null,
                null,
                null,
                new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object object) {
                        applyUserInfo((UserInfoData) object);
                    }

                    public void applyUserInfo(UserInfoData data) {
                        UserInfo info = data.getData().getInfo();
                        userInfo.setAge(info.getAge());
                        userInfo.setGender(info.getGender());
                        mUserAge.setText("" + userInfo.getAge());
                        mUserSex.setText(userInfo.getGender() == 2 ? GENDER_NAMES[1] : GENDER_NAMES[0]);
                        PreferencesUtils.putUserInfo(PersonDataActivity.this, userInfo);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                }
        );
    }

    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new BottomListDialog(mActivity);
            genderDialog.create(new String[]{"男", "女"});
            genderDialog.setOnItemClickListen(new OnItemClickListen() {
                @Override
                public void click(int position) {
                    UIHelper.showLog("" + position);
                    // Position 0 (男) sends gender 1 and position 1 (女) sends gender 2; age -1 goes
                    // with it.
                    updateUserInfo(-1, position == 1 ? 2 : 1);
                }
            });
        }

        genderDialog.show();
    }

    private void openCamera() {
        cameraFile = FileUtil.createCameraFile(mActivity, null);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Without a created file the camera is not started and the no-space toast is shown
            // instead.
            if (cameraFile != null && cameraFile.exists()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                // The result returns to onActivityResult under 10087, which crops the photo, or
                // deletes the file when the capture did not succeed.
                startActivityForResult(intent, 10087);
            } else {
                UIHelper.showToastShort(mActivity, "空间不足，无法拍照");
            }
        } else {
            UIHelper.showToastShort(mActivity, "系统不支持拍照");
        }
    }

    private void openAlbum() {
        // Opens a single-photo album picker; only the first returned path is cropped, and an empty
        // or null list does nothing.
        ChoosePhotoActivity.launch(mActivity, true, 1, null, new ICallbackSimple() {
            @Override
            public void onSucceed(Object object) {
                onPhotosChosen((List<String>) object);
            }

            public void onPhotosChosen(List<String> paths) {
                if (paths != null && paths.size() > 0) {
                    // Crops to 200 by 200; the crop result arrives in onActivityResult under
                    // GetPictureToCrop.
                    cropImage(mActivity, new File(paths.get(0)), 200, 200);
                }
            }
        });
    }

    private void uploadAvatar(File avatarFile) {
        ToastUtils.showToast("更换头像中...");

        // The callback's onSubmit carries the failure and onQueryChanged carries the new avatar
        // address.
        WallpaperHelper.uploadUserIcon(avatarFile, new SearchCallback() {
            @Override
            public void onSubmit(String from) {
                ToastUtils.showToast("更换头像失败");
            }

            @Override
            public void onQueryChanged(String to) {
                // 记录到本地
                userInfo.setAvatar(to);
                // Besides redrawing and storing the new avatar, an AvatarEvent is posted on the
                // default EventBus for any subscriber.
                GlideUtil.instance().setCircleNoCacheImage(mActivity, to, mUserIcon);
                PreferencesUtils.putUserInfo(PersonDataActivity.this, userInfo);
                EventBus.getDefault().post(new AvatarEvent());

                ToastUtils.showToast("更换头像成功");
            }
        });

    }

    @Override
    public void finish() {
        // Every close, including the no-user case in loadUserInfo and logout, returns RESULT_OK
        // with LoginKey holding whether a user is still logged in.
        Intent intent = new Intent();
        intent.putExtra("LoginKey", AppHelper.isLoggedIn());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 12347 reloads every row when PersonKey is true; 12348 stores and shows the phone
            // from ModifyKey when it is not empty.
            if (requestCode == 12347) {
                if (data.getBooleanExtra("PersonKey", false)) {
                    loadUserInfo();
                }
            } else if (requestCode == 12348) {
                String phone = data.getStringExtra("ModifyKey");
                if (!TextUtils.isEmpty(phone)) {
                    userInfo.setMobile(phone);
                    mBindPhone.setText(phone);
                }
            } else if (requestCode == 10087) {
                // cameraFile, set by openCamera or restored from the saved state, is refreshed in
                // the system images and then cropped.
                UIHelper.refreshSystemImage(mActivity, cameraFile);
                cropImage(mActivity, cameraFile, 200, 200);
            } else if (requestCode == GetPictureUtil.GetPictureToCrop) {
                // The crop result is uploaded only when its path points to an existing file.
                if (data != null) {
                    String path = data.getStringExtra("path");
                    File result = new File(path);
                    if (result.exists()) {
                        uploadAvatar(result);
                    }
                }
            }
        } else {
            // A capture that did not return RESULT_OK removes the target file and clears the
            // field.
            if (requestCode == 10087 && cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
                cameraFile = null;
            }
        }
    }

    private void cropImage(Activity activity, File imageFile, int w, int h) {
        // Output goes to the image directory from ImageUtil under the name userIcon.
        String outputDirectory = ImageUtil.instance().getImageLocalDic(mActivity);
        GetPictureUtil.cropImage(activity, imageFile.getAbsolutePath(), GetPictureUtil.GetPictureToCrop, w, h, outputDirectory, "userIcon");
    }

    private void showAvatarSourceDialog() {
        if (avatarSourceDialog == null) {
            avatarSourceDialog = new BottomListDialog(mActivity);
            avatarSourceDialog.create(Arrays.asList("拍照", "从相册选取"));
            avatarSourceDialog.setOnItemClickListen(new OnItemClickListen() {
                @Override
                public void click(int position) {
                    // The camera needs camera and storage permissions, the album needs storage
                    // only; a denied request just shows a toast.
                    if (position == 0) {
                        PermissionHelper.getInstance().requestPermissions(mActivity, new ICallBackNoParam() {
                            @Override
                            public void onSucceed() {
                                openCamera();
                            }

                            @Override
                            public void onFail() {
                                UIHelper.showToastShort(mActivity, "无拍照权限");
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                                .permission.READ_EXTERNAL_STORAGE);
                    } else if(position == 1){
                        PermissionHelper.getInstance().requestPermissions(mActivity, new ICallBackNoParam() {
                            @Override
                            public void onSucceed() {
                                openAlbum();
                            }

                            @Override
                            public void onFail() {
                                UIHelper.showToastShort(mActivity, "无读取照片权限");
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            });
        }
        avatarSourceDialog.show();
    }

    @Override
    protected String getPageName() {
        return "用户信息";
    }
}

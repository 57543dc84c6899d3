/*
 * Shows the current user's profile and lets them change avatar, nickname, gender, age, signature,
 * phone and password, or log out. loadUserInfo copies the cached UserInfo into the views. Gender
 * and age changes go straight to ApiService.modifyUserInfo. Nickname, signature and phone are
 * edited in other activities, and their results come back through onActivityResult. An avatar
 * change first passes the permission check in chooseAvatar, then a camera or gallery pick, then
 * uploadAvatar. After each successful server change the shared userInfo object is updated in place
 * and written back with PreferencesUtils.putUserInfo, and every exit goes through finish, which
 * reports the login state to the caller.
 */
package com.ellano.wallpaper.ui.me;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.tag.TagView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.callback.UploadCallback;
import com.ellano.wallpaper.local.event.AvatarEvent;
import com.ellano.wallpaper.local.event.LoginEvent;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.WallpaperHelper;
import com.ellano.wallpaper.view.dialog.WheelDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.b_2;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人信息页面
 */

public class PersonActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Opens the page without expecting a result and records a personal analytics event through
     * MobclickAgent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonActivity.class);
        context.startActivity(intent);
        MobclickAgent.onEvent(context, "personal", "个人中心");
    }

    /**
     * Starts the page from a fragment with request code 12345, so the fragment receives the
     * LoginKey result set in finish; records the same analytics event as start.
     */
    public static void startForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), PersonActivity.class);
        fragment.startActivityForResult(intent, 12345);
        MobclickAgent.onEvent(fragment.getContext(), "personal", "个人中心");
    }

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.fl_avatar)
    FrameLayout mFlAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.fl_nickname)
    FrameLayout mFlNickname;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.fl_gender)
    FrameLayout mFlGender;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.fl_age)
    FrameLayout mFlAge;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.fl_signature)
    LinearLayout mFlSignature;
    @BindView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @BindView(R.id.fl_bind_phone)
    FrameLayout mFlBindPhone;
    @BindView(R.id.fl_modify_password)
    FrameLayout mFlModifyPassword;
    @BindView(R.id.tag_login_out)
    TagView mTagLoginOut;

    /**
     * Cached profile shown on screen. loadUserInfo sets it, and the update callbacks change it in
     * place before persisting it. Handlers that read it assume loadUserInfo found a user;
     * otherwise the page has already finished.
     */
    private UserInfo userInfo;
    /**
     * Created in logout and dismissed by both logout callbacks, or by onDestroy if still showing.
     */
    private ProgressDialog loadingDialog;

    /**
     * Labels indexed by dialog position: index 0 maps to server gender 1 and index 1 to server
     * gender 2.
     */
    private static final String[] GENDER_OPTIONS = {"男", "女"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("个人信息");
        loadUserInfo();
        mTagLoginOut.setTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int i, String s, int i1) {
                logout();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Reads the user from WallpaperApplication and copies each field into its view. A null user
     * ends the page at once, which still returns LoginKey through finish. Called again whenever
     * PersonEditActivity reports a save.
     */
    private void loadUserInfo() {
        userInfo = WallpaperApplication.getUserInfo();
        if (userInfo == null) {
            PersonActivity.this.finish();
            return;
        }
        // The password row is offered only when isOAuthLogin is false.
        mFlModifyPassword.setVisibility(userInfo.isOAuthLogin() ? View.GONE : View.VISIBLE);
        ImageLoader.loadCenterCrop(PersonActivity.this, userInfo.getAvatar(), mIvAvatar, R.mipmap.ic_about_logo);
        mTvAge.setText(userInfo.getAge() + "");
        mTvNickname.setText(userInfo.getNickname());
        // Any gender value other than 2, such as 0 or 1, is shown as 男.
        mTvGender.setText(userInfo.getGender() == 2 ? "女" : "男");
        // TextUtils.isEmpty covers both null and "", so either shows the placeholder 未填写.
        mTvSignature.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "未填写" : userInfo.getSignature());
        mTvBindPhone.setText(userInfo.getMobile());
    }

    /**
     * Sends the logout request. Both outcomes overwrite the stored user with null, pass new
     * LoginEvent and AvatarEvent objects to the same call, dismiss the dialog and close the page,
     * so the local logout happens even when the request fails.
     */
    private void logout() {
        loadingDialog = DialogHelper.createLoadingDialog(PersonActivity.this, "正在处理...");
        ApiService.logout(userInfo.getUser_id(), userInfo.getToken(), new OnRequestListener<String>() {
            @Override
            public void onResponse(String result) {
                onLogoutSuccess(result);
            }

            public void onLogoutSuccess(String result) {
                com.orhanobut.logger.e.e(result);
                PreferencesUtils.putUserInfo(PersonActivity.this, null);
                org.greenrobot.eventbus.c.a().d(new LoginEvent());
                org.greenrobot.eventbus.c.a().d(new AvatarEvent());
                // Dismissed before finish so the dialog is not left on a closing activity.
                loadingDialog.dismiss();
                ToastUtils.showToast(result);
                PersonActivity.this.finish();
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // Failure clears the same local state as success but shows no toast.
                com.orhanobut.logger.e.b(msg, new Object[0]);
                PreferencesUtils.putUserInfo(PersonActivity.this, null);
                org.greenrobot.eventbus.c.a().d(new LoginEvent());
                org.greenrobot.eventbus.c.a().d(new AvatarEvent());
                loadingDialog.dismiss();
                PersonActivity.this.finish();
            }
        });
    }

    /**
     * Dismisses dialogs still on screen before the window goes away, which Android would otherwise
     * report as a leaked window.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Sends one combined update for age and gender, with each caller filling only the field it
     * changes. The gender dialog passes -1 for age, and the age picker passes 0 for gender. On
     * success both fields are copied from the server reply into userInfo, redrawn and persisted;
     * on failure only the error code is shown.
     */
    private void updateAgeAndGender(int age, int gender) {
        ApiService.modifyUserInfo(userInfo.getUser_id(), userInfo.getToken(), null, gender, age, null, null, null, null, new OnRequestListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo result) {
                onUserInfoUpdated(result);
            }

            public void onUserInfoUpdated(UserInfo result) {
                com.orhanobut.logger.e.e(result.toString());
                userInfo.setAge(result.getAge());
                userInfo.setGender(result.getGender());
                mTvAge.setText(userInfo.getAge() + "");
                // Same mapping as loadUserInfo: 2 shows GENDER_OPTIONS[1], anything else
                // GENDER_OPTIONS[0].
                mTvGender.setText(userInfo.getGender() == 2 ? GENDER_OPTIONS[1] : GENDER_OPTIONS[0]);
                PreferencesUtils.putUserInfo(PersonActivity.this, userInfo);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                com.orhanobut.logger.e.b(msg, new Object[0]);
                ToastUtils.showToast(errorCode);
            }

        });
    }

    /**
     * Built on the first showGenderDialog call and kept for reuse; onDestroy dismisses it if
     * showing.
     */
    private com.flyco.dialog.d.a.a_2 genderDialog;

    /**
     * The first call builds the dialog, and later calls show the cached instance.
     */
    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = DialogHelper.createBottomDialog(this, "请选择性别", GENDER_OPTIONS, new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    com.orhanobut.logger.e.e(position + "");
                    // Turns the list position into the server code: tapping 女 at position 1 sends
                    // gender 2, and position 0 sends 1, both with age -1.
                    updateAgeAndGender(-1, position == 1 ? 2 : 1);
                    genderDialog.dismiss();
                }
            });
        } else {
            genderDialog.show();
        }
    }

    /**
     * Target file for the camera shot. It is created in openCamera, uploaded on a successful 10087
     * result and deleted when the capture is cancelled.
     */
    private File cameraImageFile;
    /**
     * Photo-or-gallery chooser, built lazily in chooseAvatar and reused on later taps.
     */
    private com.flyco.dialog.d.a.a_2 avatarSourceDialog;

    /**
     * Prepares an output file and launches the system camera with request code 10087. It stops
     * with a toast when no app handles ACTION_IMAGE_CAPTURE or when no existing file was obtained.
     */
    private void openCamera() {
        // 跳转到系统照相机
        try {
            cameraImageFile = me.nereo.multi_image_selector.b.a_2.a(this);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed file creation is treated like a missing file, so the camera is not
            // launched.
            cameraImageFile = null;
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app can take pictures; launching anyway
        // would throw ActivityNotFoundException.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            if (cameraImageFile != null && cameraImageFile.exists()) {
                // EXTRA_OUTPUT makes the camera write the image into cameraImageFile, so
                // onActivityResult uploads that file rather than reading the returned intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                startActivityForResult(cameraIntent, 10087);
            } else {
                Toast.makeText(this, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Configures the object returned by b_2.a() and launches it with request code 10086;
     * onActivityResult reads the chosen path from its select_result list.
     */
    private void openGallery() {
        b_2 selector = b_2.a();
        selector.a(false);
        selector.a(1);
        selector.c();
        selector.a(this, 10086);
    }

    /**
     * Uploads the picked file. On success the returned URL becomes the avatar in userInfo, the
     * image view reloads, the user is persisted and an AvatarEvent is passed on. Failure only
     * shows a toast and leaves the old avatar in place.
     */
    private void uploadAvatar(File imageFile) {
        ToastUtils.showToast("更换头像中...");
        WallpaperHelper.uploadAvatar(imageFile, userInfo.getUser_id(), userInfo.getToken(), new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                userInfo.setAvatar(url);
                ImageLoader.loadCenterCrop(PersonActivity.this, url, mIvAvatar);
                PreferencesUtils.putUserInfo(PersonActivity.this, userInfo);
                org.greenrobot.eventbus.c.a().d(new AvatarEvent());
                ToastUtils.showToast("更换头像成功");
                MobclickAgent.onEvent(PersonActivity.this, "person_avatar_upload", "个人头像上传");
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast("更换头像失败");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.fl_avatar, R.id.fl_nickname, R.id.fl_gender, R.id.fl_age, R.id.fl_signature, R.id.fl_modify_password, R.id.fl_bind_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_avatar:
                chooseAvatar();
                break;
            case R.id.fl_nickname:
                // true selects nickname mode in PersonEditActivity, whose result returns with
                // request code 12347.
                PersonEditActivity.startForResult(this, true);
                break;
            case R.id.fl_gender:
                showGenderDialog();
                break;
            case R.id.fl_age:
                // Opens the age picker preset to the current age. Integer.parseInt requires
                // selectedText to be a plain decimal number such as "30", which is then sent with
                // gender 0.
                DialogHelper.createAgeSelectDialog(getSupportFragmentManager(), userInfo.getAge(), new WheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int selectedIndex, String selectedText) {
                        int age = Integer.parseInt(selectedText);
                        updateAgeAndGender(age, 0);
                    }
                });
                break;
            case R.id.fl_signature:
                // false selects signature mode, which uses the same 12347 result path as the
                // nickname row.
                PersonEditActivity.startForResult(this, false);
                break;
            case R.id.fl_modify_password:
                // The password row starts without a result, so nothing comes back to
                // onActivityResult.
                ModifyPhoneOrPasswordActivity.start(this, false);
                break;
            case R.id.fl_bind_phone:
                ModifyPhoneOrPasswordActivity.startForResult(this, true);
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit, including back and the null-user case, returns RESULT_OK with LoginKey set
        // to the current login state. This lets callers tell whether the user logged out while the
        // page was open.
        Intent intent = new Intent();
        intent.putExtra("LoginKey", WallpaperApplication.isLogin());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; any other result code matters only for a cancelled
        // camera shot.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12347) {
                // PersonEditActivity always returns RESULT_OK, so PersonKey is what tells whether
                // a save happened. Only then is the view reloaded from the cached user.
                if (data.getBooleanExtra("PersonKey", false)) {
                    loadUserInfo();
                }
            } else if (requestCode == 12348) {
                // An empty or missing number leaves the shown phone unchanged.
                String mobile = data.getStringExtra("ModifyKey");
                if (!TextUtils.isEmpty(mobile)) {
                    userInfo.setMobile(mobile);
                    mTvBindPhone.setText(mobile);
                }
            } else if (requestCode == 10086) {
                List<String> list = data.getStringArrayListExtra("select_result");
                // Only the first returned path is uploaded.
                File file = new File(list.get(0));
                uploadAvatar(file);
            } else if (requestCode == 10087) {
                // Asks the media scanner to index the new photo so gallery apps can list it, then
                // uploads it.
                sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraImageFile)));
                uploadAvatar(cameraImageFile);
            }
        } else {
            if (requestCode == 10087) {
                // On a cancelled capture the unused file created in openCamera is deleted and the
                // field cleared.
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    cameraImageFile.delete();
                    cameraImageFile = null;
                }
            }
        }
    }

    /**
     * EasyPermissions calls this method again once request 20001 is granted, so the chooser opens
     * right after the user accepts.
     */
    @AfterPermissionGranted(20001)
    private void chooseAvatar() {
        // All three permissions are checked even for the gallery option, because the check runs
        // before the user picks a source.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            MobclickAgent.onEvent(this, "person_avatar_click", "个人头像触发");
            if (avatarSourceDialog == null) {
                avatarSourceDialog = DialogHelper.createBottomDialog(PersonActivity.this, null, new String[]{"拍照", "从相册选取"}, new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            openCamera();
                        } else if (position == 1) {
                            openGallery();
                        }
                        avatarSourceDialog.dismiss();
                    }
                });
            } else {
                avatarSourceDialog.show();
            }
        } else {
            // Shows the rationale text and asks for all three permissions under code 20001, which
            // ties the grant back to the annotation above.
            EasyPermissions.requestPermissions(this, "需要拍照和获取图片权限",
                    20001, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        com.orhanobut.logger.e.e("onPermissionsGranted:" + requestCode + ":" + perms.size());
        com.orhanobut.logger.e.c(perms.toString(), new Object[0]);
    }

    /**
     * Only logs; a denial leaves the page unchanged.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        com.orhanobut.logger.e.b("onPermissionsGranted:" + requestCode + ":" + perms.size(), new Object[0]);
    }
}

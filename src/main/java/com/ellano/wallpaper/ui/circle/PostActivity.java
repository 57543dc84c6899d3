/*
 * Lets the user write a post with text and photos, pick a circle for it, and upload it. Photos
 * arrive in onActivityResult from the camera, the multi-image picker or the BigPhotoActivity
 * preview, and go into photoAdapter. initData fetches the circle list into circleNames, keyed by
 * category id. Tapping mTvPost while it is checked compresses the photos, uploads them with the
 * text and the circle's id, deletes the compressed copies and finishes. The static
 * startedForResult flag is set by start or startForResult and cleared on back, and it decides
 * whether finish hands the post back to the caller.
 */
package com.ellano.wallpaper.ui.circle;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.tag.TagView;
import com.orhanobut.logger.Logger;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.PostPhotoAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.CategoryInfo;
import com.ellano.wallpaper.api.bean.HomepageInfo;
import com.ellano.wallpaper.local.event.LoginEvent;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.BitmapUtils;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.EditTextHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.WallpaperHelper;
import com.ellano.wallpaper.view.dialog.CircleSelectDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

import rx.i;

public class PostActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * onActivityResult tells camera, picker and preview results apart by these request codes, so
     * CAMERA_REQUEST_CODE, IMAGE_REQUEST_CODE and IMAGE_SHOW_CODE must all differ.
     */
    private static final int CAMERA_REQUEST_CODE = 10087;
    private static final int IMAGE_REQUEST_CODE = 10086;
    @BindView(R.id.tv_instruction)
    TextView mTvInstruction;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_post)
    TagView mTvPost;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rv_grid_photo)
    RecyclerView mRvGridPhoto;
    @BindView(R.id.tv_choose_circle)
    TextView mTvChooseCircle;
    /**
     * Must equal the literal 12350 passed to BigPhotoActivity.startForResult in initViews, or the
     * preview's result is ignored; change both together.
     */
    private static final int IMAGE_SHOW_CODE = 12350;
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 20001;
    private PostPhotoAdapter photoAdapter;
    private com.flyco.dialog.d.a.a_2 photoSourceDialog;
    /**
     * openCamera creates this file and passes it to the camera as its output. onActivityResult
     * adds its path to the adapter, or deletes it when the capture is cancelled.
     */
    private File cameraImageFile;
    private CircleSelectDialog circleDialog;
    /**
     * True once a circle name is known, either preset through selectedCircle or picked in the
     * circle dialog; every enable check for mTvPost requires it.
     */
    private boolean circleSelected = false;
    /**
     * Maps each category's linkage id to its display name. It is filled asynchronously by the
     * category request and stays empty until that answers, so showCircleDialog does nothing before
     * then.
     */
    private SparseArray<String> circleNames = new SparseArray<>();
    private String selectedCircle;
    /**
     * Parsed from the upload response and returned to the caller by finish; it stays 0 if no
     * upload has succeeded.
     */
    private int postId;

    /**
     * Static, so every instance shares it and the last call to start or startForResult decides it.
     */
    private static boolean startedForResult = false;

    public static void start(Context context){
        startedForResult = false;
        Intent intent = new Intent(context, PostActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses request code 12349, so the caller's onActivityResult must match that code to read the
     * "PostKey" result.
     */
    public static void startForResult(Activity context) {
        startedForResult = true;
        Intent intent = new Intent(context, PostActivity.class);
        context.startActivityForResult(intent, 12349);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected void initViews() {
        photoAdapter = new PostPhotoAdapter(this);
        com.dl7.recycler.c.d.a(this, mRvGridPhoto, photoAdapter, 4);
        // An entry equal to "AddPhotoItem" opens the photo chooser, but only at positions below 9.
        // Any other entry opens BigPhotoActivity at the tapped position with every entry of q()
        // except the last.
        photoAdapter.a(new com.dl7.recycler.d.b() {
            @Override
            public void a(View view, int position) {
                if ("AddPhotoItem".equals(photoAdapter.h(position))) {
                    if (position < 9) {
                        showPhotoChooser();
                    }
                } else {
                    // subList returns a view backed by the adapter's list, so it is copied into a
                    // new ArrayList before being handed to another activity.
                    ArrayList<String> temp = new ArrayList<>(photoAdapter.q().subList(0, photoAdapter.a() - 1));
                    BigPhotoActivity.startForResult(PostActivity.this, temp, position, 12350);
                }
            }
        });
        // Enables posting only with a circle, non-empty text and photoAdapter.a() above 1.
        // Disables it with no circle, or with empty text and a() at most 1. Any other mix keeps
        // the current state: clearing the text while a() is 3 and a circle is set leaves the tag
        // checked.
        mEtContent.addTextChangedListener(new EditTextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (circleSelected && s.length() > 0 && photoAdapter.a() > 1) {
                    mTvPost.setChecked(true);
                } else if ((s.length() == 0 && photoAdapter.a() <= 1) || !circleSelected){
                    mTvPost.setChecked(false);
                }
            }
        });

        // Shows a preset circle name, if any, and counts it as chosen.
        if (!TextUtils.isEmpty(selectedCircle)) {
            mTvChooseCircle.setText(selectedCircle);
            circleSelected = true;
        }

        mTvPost.setTagClickListener(new TagView.b() {
            @Override
            public void onTagClick(int position, String text, int checked) {
                // A checked tag starts the upload. An unchecked tag with photos but no circle
                // prompts for a circle; otherwise the tap does nothing.
                if (mTvPost.a()) {
                    // The uploading flag blocks a second tap until the current run ends. It is
                    // cleared on compression error, upload success, upload failure, or when
                    // compression finishes after destroy.
                    if (uploading) {
                        ToastUtils.showToast("正在上传，请稍等...");
                    } else {
                        // Cancels any earlier call before a new one is stored in uploadCall.
                        if (uploadCall != null) {
                            // 重新上传前取消已存在的请求
                            uploadCall.cancel();
                        }
                        uploading = true;
                        // The loading dialog is created once and reshown on later uploads.
                        if (progressDialog == null) {
                            progressDialog = DialogHelper.createLoadingDialog(PostActivity.this, "请稍等...");
                            progressDialog.setCanceledOnTouchOutside(true);
                        } else {
                            progressDialog.show();
                        }

                        // Compressed copies are written under the download path's compress folder
                        // and deleted after upload success, upload failure, or a destroy during
                        // compression.
                        String outputDirPath = WallpaperHelper.getDownloadPath() + File.separator + "compress/";
                        // Compresses every entry of q() except the last. onNext receives the list
                        // of compressed file paths.
                        BitmapUtils.compressBatch(photoAdapter.q().
                                        subList(0, photoAdapter.a() - 1),
                                outputDirPath, new i() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        uploading = false;
                                        progressDialog.dismiss();
                                        ToastUtils.showToast("图片压缩失败");
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // If the screen was destroyed while compressing, nothing
                                        // is uploaded and the compressed files are removed.
                                        if (destroyed) {
                                            uploading = false;
                                            BitmapUtils.deleteCompressFiles((List<String>) o);
                                            return;
                                        }
                                        uploadCompressedImages((List<String>) o);
                                    }

                                    // Finds the category id by a linear scan for the first value
                                    // equal to selectedCircle. For example, with circleNames
                                    // {3:"A", 7:"B"} and selectedCircle "B", index becomes 1 and
                                    // keyAt(1) gives 7.
                                    public void uploadCompressedImages(final List<String> compressedList) {
                                        // 查找所选圈子对应的分类 id
                                        int index = 0;
                                        while (index < circleNames.size()
                                                && !circleNames.valueAt(index).equals(selectedCircle)) {
                                            index++;
                                        }

                                        // Sends the user id as a string, the token, the category
                                        // id, the text, 0 and a copy of the compressed paths, and
                                        // keeps the Call so it can be cancelled.
                                        uploadCall = ApiService.uploadPicture(WallpaperApplication.getUserInfo().getUser_id() + "", WallpaperApplication.getUserInfo().getToken(),
                                                circleNames.keyAt(index), mEtContent.getText().toString(),
                                                0, new ArrayList<String>(compressedList),
                                                new OnRequestListener() {
                                                    @Override
                                                    public void onResponse(Object o) {
                                                        onUploadSuccess((String) o);
                                                    }

                                                    // postId is set before finish, so the result built
                                                    // in finish carries the new post's id. The
                                                    // compressed copies are deleted before the screen
                                                    // closes.
                                                    public void onUploadSuccess(String s) {
                                                        Logger.e(s);
                                                        postId = Integer.parseInt(s);
                                                        EventBus.getDefault().d(new LoginEvent());
                                                        uploading = false;
                                                        progressDialog.dismiss();
                                                        BitmapUtils.deleteCompressFiles(compressedList);
                                                        PostActivity.this.finish();
                                                    }

                                                    @Override
                                                    public void onFailure(String msg, int code) {
                                                        Logger.b(msg);
                                                        uploading = false;
                                                        progressDialog.dismiss();
                                                        if (!destroyed) {
                                                            ToastUtils.showToast("网络不稳定，上传失败");
                                                        }
                                                        BitmapUtils.deleteCompressFiles(compressedList);
                                                    }
                                                });
                                    }
                                }
                        );
                    }
                } else {
                    if (!circleSelected && photoAdapter.a() > 1) {
                        showCircleDialog();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The circle list is requested here, after initViews, so circleNames is filled
        // asynchronously while the user composes.
        handleBackPress();
    }

    /**
     * Requests the category list and stores each entry in circleNames; on failure it only shows
     * the server's message.
     */
    private void handleBackPress() {
        ApiService.uploadCategorySelect(new OnRequestListener() {
            @Override
            public void onResponse(Object o) {
                populateCircleNames((List<CategoryInfo> ) o);
            }

            // put replaces an existing key, so a repeated linkage id keeps the last name.
            // SparseArray keeps keys in ascending order, and that order is the order the circle
            // dialog lists them.
            void populateCircleNames(List<CategoryInfo> list) {
                for (CategoryInfo info : list) {
                    circleNames.put(info.getLinkageid(), info.getName());
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Opens the picker without its camera option. The picker's limit is 9 - photoAdapter.a() + 1:
     * if a() is 3, the limit is 7.
     */
    private void pickImages() {
        MultiImageSelector selector = MultiImageSelector.create();

        // 是否显示相机
        selector.showCamera(false);

        // 最大图片选择数量
        selector.count(9 - photoAdapter.a() + 1);
        selector.c();

        selector.start(this, IMAGE_REQUEST_CODE);
    }

    /**
     * Launches the camera only if some app can handle the capture intent and the output file was
     * created. If file creation throws, cameraImageFile is null and a toast is shown instead.
     */
    private void openCamera() {
        try {
            cameraImageFile = me.nereo.multi_image_selector.b.a_2.a(this);
        } catch (IOException e) {
            e.printStackTrace();
            cameraImageFile = null;
        }

        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }

        if (cameraImageFile != null && cameraImageFile.exists()) {
            // EXTRA_OUTPUT makes the camera write into cameraImageFile, so onActivityResult reads
            // the photo from that file and not from the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        } else {
            Toast.makeText(this, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<String> temp = data.getStringArrayListExtra("select_result");
            photoAdapter.a(temp, photoAdapter.a() - 1);
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // notify system the image has been created
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraImageFile)));
                photoAdapter.a(cameraImageFile.getAbsolutePath(), photoAdapter.a() - 1);
            } else if (cameraImageFile != null && cameraImageFile.exists()) {
                cameraImageFile.delete();
                cameraImageFile = null;
            }
        } else if (requestCode == IMAGE_SHOW_CODE && resultCode == RESULT_OK) {
            ArrayList<String> temp = data.getStringArrayListExtra("ResultKey");
            photoAdapter.a(temp);
        }
        if (photoAdapter.a() > 1 && circleSelected) {
            mTvPost.setChecked(true);
        } else {
            mTvPost.setChecked(false);
        }
    }


    @AfterPermissionGranted(REQUEST_PERMISSION_CAMERA_CODE)
    private void showPhotoChooser() {
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, permissions)) {
            // The two-item bottom dialog is built once and reshown afterwards. Item 0 opens the
            // camera, item 1 opens the picker, and either choice dismisses the dialog.
            if (photoSourceDialog == null) {
                photoSourceDialog = DialogHelper.createBottomDialog(this,
                        null,
                        new String[]{"拍照", "从相册选取"},
                        new com.flyco.dialog.b.b() {
                            @Override
                            public void a(AdapterView<?> parent, View view, int position, long id) {
                                if (position == 0) {
                                    openCamera();
                                } else if (position == 1) {
                                    pickImages();
                                }
                                photoSourceDialog.dismiss();
                            }
                        }
                );
            } else {
                photoSourceDialog.show();
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要拍照和获取图片权限",
                    REQUEST_PERMISSION_CAMERA_CODE, permissions);
        }
    }

    /**
     * Does nothing until circleNames has entries. The dialog is built once from the names in key
     * order, so names loaded later are not added; each time it is shown, the current
     * selectedCircle is marked.
     */
    private void showCircleDialog() {
        if (circleNames.size() > 0) {
            if (circleDialog == null) {
                List<String> strList = new ArrayList<String>();
                for (int i = 0; i < circleNames.size(); i++) {
                    strList.add(circleNames.valueAt(i));
                }
                circleDialog = new CircleSelectDialog(this, strList);
                circleDialog.setOnTagCheckListener(new TagView.a_2() {
                    @Override
                    public void a(int position, String text, boolean checked) {
                        selectedCircle = text;
                        mTvChooseCircle.setText(selectedCircle);
                        circleSelected = true;
                        if (photoAdapter.a() > 1) {
                            mTvPost.setChecked(true);
                        }
                    }
                });
            }
            circleDialog.setCheckedTag(selectedCircle);
            circleDialog.show();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_instruction, R.id.tv_choose_circle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Clearing the flag before finish means leaving by the back icon returns no result
                // to the caller.
                startedForResult = false;
                this.finish();
                break;
            case R.id.tv_instruction:
                InstructionActivity.start(this);
                break;
            case R.id.tv_choose_circle:
                showCircleDialog();
                break;
        }
    }

    /**
     * Upload state shared between the tag click, the compression and upload callbacks, and
     * onDestroy.
     */
    ProgressDialog progressDialog;
    private boolean uploading = false;
    private Call uploadCall;
    /**
     * Set in onDestroy and read by the asynchronous callbacks, so they skip uploading and toasts
     * once the screen is gone.
     */
    private boolean destroyed = false;

    @Override
    protected void onDestroy() {
        // Dismisses an open loading dialog before the activity goes away. Any pending upload is
        // cancelled, with a cancel toast only if the call has executed and is still marked
        // uploading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        destroyed = true;
        if (uploadCall != null) {
            if (uploadCall.isExecuted()) {
                if (uploading) {
                    ToastUtils.showToast("上传取消");
                }
            }
            uploadCall.cancel();
            uploadCall = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Clears the flag so the system back key also closes the screen without a result.
        startedForResult = false;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Only when started for result: returns a HomepageInfo built from the text, all entries of
        // q() but the last, and postId, stored under "PostKey" with RESULT_OK.
        if (startedForResult) {
            HomepageInfo result = new HomepageInfo(mEtContent.getText().toString(),
                    photoAdapter.q().subList(0, photoAdapter.a() - 1),
                    postId);
            Intent intent = new Intent();
            intent.putExtra("PostKey", result);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void a(int requestCode, List<String> perms) {
        // Both permission callbacks only log; the retry after a grant comes from
        // @AfterPermissionGranted on showPhotoChooser.
        Logger.e("onPermissionsGranted:" + requestCode + ":" + perms.size());
        Logger.c(perms.toString());
    }

    @Override
    public void b(int requestCode, List<String> perms) {
        Logger.b("onPermissionsGranted:" + requestCode + ":" + perms.size());

    }
}

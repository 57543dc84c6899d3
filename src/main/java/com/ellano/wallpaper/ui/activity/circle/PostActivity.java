/*
 * Builds and submits a photo post from selected image paths, a category chosen from a
 * server-supplied list, and entered text. onCreate binds views, sets the title bar and loads
 * categories into a SparseArray keyed by linkageid. Submitting compresses the selected paths into
 * a compress folder under the download path, then uploads the compressed copies with the category
 * id and the trimmed text. The uploading flag and a waiting dialog the back key cannot close block
 * a second submission while one runs. The compressed copies are deleted once the upload request
 * succeeds or fails.
 */
package com.ellano.wallpaper.ui.activity.circle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.CategoryInfo;
import com.ellano.wallpaper.model.CategoryListData;
import com.ellano.wallpaper.model.IntegerInfoData;
import com.ellano.wallpaper.ui.adapter.PostPhotoAdapter;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.ui.dialog.TagGroupDialog;
import com.ellano.wallpaper.umengcustomlib.EPicCircle;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.BitmapUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.WallpaperHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class PostActivity extends MyBaseActivity {

    @Override
    protected String getPageName() {
        return "图谜-发布页";
    }

    @BindView(R.id.p_ed_content)
    EditText mEtContent;
    @BindView(R.id.p_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.p_category)
    TextView mCategory;
    @BindView(R.id.p_btn_ensure)
    TextView mBtnEnsure;

    private PostPhotoAdapter adapter;
    /**
     * The name shown on the category row. It is looked up in categories at upload time to recover
     * its id.
     */
    private String selectedCategory;
    private boolean categorySelected = false;
    /**
     * Maps category id (linkageid) to name. SparseArray keeps keys in ascending order, so
     * positions in the dialog's name list match keyAt indices.
     */
    private SparseArray<String> categories = new SparseArray<>();
    /**
     * True from the start of compression until compression fails or the upload fails. Success does
     * not reset it because the activity finishes.
     */
    private boolean uploading = false;
    private Dialog waitingDialog;
    /**
     * Set in onDestroy so that a late upload failure skips its toast.
     */
    private boolean destroyed = false;
    /**
     * Built on the first opening from the names present at that moment, then reused.
     */
    private TagGroupDialog tagDialog;
    /**
     * The list PostPhotoAdapter is constructed with, and the one compressed on submit.
     */
    private List<String> selectedPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTitle();
        initData();

        // Records a tracking event each time the page is created.
        UmengEventTracker.getInstance().trackPicCircle(mActivity, EPicCircle.上传图片);
    }

    private void initTitle() {
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("发布");
        mTitle.setRightTextButtonText("投稿须知");
        mTitle.setRightTextButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstructionActivity.start(mActivity);
            }
        });
    }

    private void initViews() {
        ButterKnife.bind(this);

        UIHelper.initRecyclerView(mActivity, mRecyclerView, 1, 4);
        mRecyclerView.addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 3), 4, false));
        adapter = new PostPhotoAdapter(mActivity, selectedPaths);
        mRecyclerView.setAdapter(adapter);

        if (!TextUtils.isEmpty(selectedCategory)) {
            mCategory.setText(selectedCategory);
            categorySelected = true;
        }

        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during an upload only show a toast.
                if (uploading) {
                    ToastUtils.showToast("正在上传，请稍等...");
                    return;
                }

                // Without a category nothing is sent; the dialog opens so the user can pick one.
                if (!categorySelected) {
                    UIHelper.showToastShort(mActivity, "请先选择图片所属分类");
                    showCategoryDialog();
                    return;
                }
                uploading = true;
                // The waiting dialog is built once and reused. Touching outside does not cancel
                // it, and the key listener consumes the back key, so it stays up for the whole
                // upload.
                if (waitingDialog == null) {
                    waitingDialog = UIHelper.getWaitingDialog(mActivity);
                    waitingDialog.setCanceledOnTouchOutside(false);
                    waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false;
                        }
                    });
                    waitingDialog.show();
                } else {
                    waitingDialog.show();
                }
                String outDir = WallpaperHelper.getDownloadPath() + File.separator + "compress/";
                // onNext receives the compressed file paths. onError resets uploading so the user
                // can submit again.
                BitmapUtils.compressBatch(selectedPaths, outDir, new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        uploading = false;
                        ToastUtils.showToast("图片压缩失败");
                        waitingDialog.dismiss();
                    }

                    @Override
                    public void onNext(Object obj) {
                        upload((List<String>) obj);
                    }

                    public void upload(final List<String> pics) {
                        // index of the selected category name
                        int cate;
                        // Example: with categories {3:"A", 7:"B"} and "B" selected, the loop stops
                        // at 1, and keyAt(1) sends 7 as the category id.
                        for (cate = 0; cate < categories.size()
                                && !categories.valueAt(cate).equals(selectedCategory); cate++) {
                        }
                        // Goes through the long-timeout client. It sends the user id as a string,
                        // the token, the category id, the trimmed text, a 0 and a new ArrayList of
                        // the compressed paths.
                        HttpManager.getLongTimeout().uploadPictures("" + AppHelper.getUserId(), AppHelper.getToken(),
                                categories.keyAt(cate), mEtContent.getText().toString().trim(), 0, new ArrayList<>(pics), new HttpSubscriber() {
                                    @Override
                                    public void onSucceed(Object obj) {
                                        onUploaded((IntegerInfoData) obj);
                                    }

                                    public void onUploaded(IntegerInfoData info) {
                                        waitingDialog.dismiss();
                                        EventBus.getDefault().post(new EventBusObject.ResetEvent());
                                        BitmapUtils.deleteCompressFiles(pics);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(String e) {
                                        uploading = false;
                                        waitingDialog.dismiss();
                                        // The toast is skipped once onDestroy has run, but
                                        // uploading is still reset and the compressed copies are
                                        // still removed.
                                        if (!destroyed) {
                                            ToastUtils.showToast("网络不稳定，上传失败");
                                        }
                                        BitmapUtils.deleteCompressFiles(pics);
                                    }
                                });
                    }
                });
            }
        });
    }

    private void loadCategories() {
        // Categories load once, on creation. If this fails the map stays empty and
        // showCategoryDialog does nothing.
        setLoading();
        HttpManager.get().getUploadCategories(new HttpSubscriber() {
            @Override
            public void onSucceed(Object obj) {
                handleCategories((CategoryListData) obj);
            }

            public void handleCategories(CategoryListData info) {
                setLoadingEnd();
                for (CategoryInfo category : info.getData().getInfo()) {
                    // A repeated linkageid replaces the earlier name instead of adding a second
                    // entry.
                    categories.put(category.getLinkageid(), category.getName());
                }
            }

            @Override
            public void onFail(String e) {
                setLoadingFail();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10087, RESULT_OK makes the adapter call addCameraPhoto; any other
        // result calls deleteCameraFile instead.
        if (requestCode == 10087) {
            if (resultCode == RESULT_OK) {
                adapter.addCameraPhoto();
            } else {
                adapter.deleteCameraFile();
            }
        }
    }

    private void showCategoryDialog() {
        // Does nothing while categories is empty, for example before the category response
        // arrives.
        if (categories.size() > 0) {
            if (tagDialog == null) {

                final List<String> names = new ArrayList<>();
                // Names are taken in SparseArray order, so the clicked position pos is also the
                // index the upload loop finds for keyAt.
                for (int i = 0; i < categories.size(); i++) {
                    names.add(categories.valueAt(i));
                }
                tagDialog = new TagGroupDialog(mActivity);
                tagDialog.setOnItemClickListener(new OnItemClickListen() {
                    @Override
                    public void click(int pos) {
                        tagDialog.dismiss();
                        selectedCategory = names.get(pos);
                        mCategory.setText(selectedCategory);
                        categorySelected = true;
                    }
                });
                tagDialog.showTags(names);
            }

            // Runs on every opening and passes the current selection, which is null until the
            // first pick.
            tagDialog.addTag(selectedCategory);
            tagDialog.show();
        }
    }

    /**
     * Tapping the category row opens the same dialog that a submit without a category opens.
     */
    @OnClick({R.id.p_category_line})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p_category_line:
                showCategoryDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        // Marked before super.onDestroy so an upload failure that arrives afterwards skips its
        // toast.
        this.destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void initData() {
        loadCategories();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post;
    }
}

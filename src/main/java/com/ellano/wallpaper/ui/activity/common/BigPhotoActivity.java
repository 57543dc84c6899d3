/*
 * Full-screen image pager that shows a list of image URLs or paths, with optional thumbnails.
 * launch stores a static callback and passes the lists, start index and local flag through the
 * Intent, and getIntentData reads them back. getItemView builds one page per image, and a long
 * press on a non-local image offers share or save. When a callback was given, pages can be
 * deleted, and the edited imageList is handed to that callback in onDestroy.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.jiujie.base.activity.ImageViewPagerActivity;
import com.jiujie.base.dialog.BottomListDialog;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.jk.OnItemClickListen;
import com.umeng.socialize.UMShareAPI;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.dialog.ShareDialog;
import com.ellano.wallpaper.util.PhotoDetailViewFactory;
import com.ellano.wallpaper.utils.DownloadUtils;
import com.ellano.wallpaper.utils.StringUtils;
import com.ellano.wallpaper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 大图展示
 */
public class BigPhotoActivity extends ImageViewPagerActivity {

    private ArrayList<String> thumbList;  //缩略图
    private boolean isFromLocal;  //是否来自本地
    private BottomListDialog bottomDialog; //发送给好友底部弹出框
    private String selectedPath; //长按选中的图片地址
    /**
     * Static so it carries over from launch into the new activity instance; it is cleared only
     * when the activity really finishes.
     */
    private static ICallbackSimple<List<String>> callback;

    public static void launch(Activity activity, List<String> imageList, List<String> thumbList, int index, boolean isFromLocal, ICallbackSimple<List<String>> callback) {
        BigPhotoActivity.callback = callback;
        Intent intent = new Intent(activity, BigPhotoActivity.class);
        // Null or empty lists are not put in the Intent, so the matching extra reads back as null.
        if (null != imageList && imageList.size() > 0) {
            intent.putStringArrayListExtra("imageList", new ArrayList<>(imageList));
        }
        if (null != thumbList && thumbList.size() > 0) {
            intent.putStringArrayListExtra("thumbList", new ArrayList<>(thumbList));
        }
        intent.putExtra("index", index);
        intent.putExtra("isFromLocal", isFromLocal);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_in_entry, R.anim.hold);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Null when launch got no thumbnails; every use below checks the size before indexing.
        thumbList = intent.getStringArrayListExtra("thumbList");
        isFromLocal = intent.getBooleanExtra("isFromLocal", false);
    }

    @Override
    protected boolean isOpenSlideBack() {
        return false;
    }


    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected boolean isShowTitleLayout() {
        return true;
    }


    @Override
    protected View.OnClickListener getDelAction() {
        // The delete action exists only when a callback was passed to launch.
        return callback == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail at the same index is removed first so both lists stay aligned with
                // pager positions.
                if (thumbList != null && thumbList.size() > getCurrentIndex()) {
                    thumbList.remove(getCurrentIndex());
                }
                imageList.remove(getCurrentIndex());
                if (getCount() == 0) {
                    finish(true);
                } else {
                    notifyDataSetChanged();
                    // Only for index 0 is the title rewritten here: deleting the first of three
                    // images leaves the title (1/2).
                    if (getCurrentIndex() == 0) {
                        mTvTitle.setText("(" + 1 + "/" + getCount() + ")");
                    }
                }
            }
        };
    }

    @NonNull
    @Override
    protected View getItemView(ViewGroup container, final int position) {
        String path = getUrl(position), thumbUrl = null;
        // A missing thumbnail at this position leaves thumbUrl null, and only the full path is
        // passed on.
        if (thumbList != null && thumbList.size() > position) {
            thumbUrl = thumbList.get(position);
        }
        View view = PhotoDetailViewFactory.createPhotoView(mActivity, thumbUrl, path, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //需要网络图片
                if (!isFromLocal) {
                    showShareOrSaveDialog(getUrl(position));
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        container.addView(view);
        return view;
    }

    //弹出底部对话框,长按
    private void showShareOrSaveDialog(final String path) {
        String[] array = new String[]{"发送给好友", "保存到手机"};
        // Stored in a field because the dialog and its listener are built once and reused. The
        // listener reads selectedPath, so each later long press acts on the newly chosen image
        // rather than the first one.
        selectedPath = path;
        if (bottomDialog == null) {
            bottomDialog = new BottomListDialog(mActivity);
            bottomDialog.create(array);
            bottomDialog.setOnItemClickListen(new OnItemClickListen() {
                @Override
                public void click(int pos) {
                    // Position 0 is the share entry and position 1 the save entry, matching the
                    // order of array.
                    if (pos == 0) {
                        new ShareDialog(mActivity, selectedPath).show();
                    } else if (pos == 1) {
                        DownloadUtils.downloadOrDeleteCirclePhoto(mActivity, selectedPath, StringUtils.clipFileName(selectedPath), new DownloadUtils.OnCompletedListener() {
                            @Override
                            public void onCompleted(String where) {
                                ToastUtils.showToast("图片下载成功");
                            }

                            @Override
                            public void onDeleted(String where) {
                                ToastUtils.showToast("图片删除成功");
                            }
                        });

                    }
                }
            });
        }
        bottomDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.onSucceed(imageList);
            // A destroy without finishing, as on a configuration change, keeps the callback for
            // the recreated activity; the callback is still notified each time.
            if (isFinishing()) {
                callback = null;
            }
        }
    }

    @Override
    protected void finish(boolean isAnim) {
        // The exit animation is set right after finish so it applies to this closing.
        this.finish();
        if (isAnim)
            overridePendingTransition(R.anim.hold, R.anim.zoom_out_exit);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to UMShareAPI so share flows started from ShareDialog receive
        // them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected String getPageName() {
        return "看大图";
    }
}

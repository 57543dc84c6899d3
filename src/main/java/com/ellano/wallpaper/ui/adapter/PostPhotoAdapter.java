/*
 * Manages the photos picked for a post, shown as a grid of local paths with an add tile after the
 * last photo while there are fewer than nine. Tapping the add tile opens a bottom dialog. That
 * dialog asks for permissions and then either starts the camera or opens ChoosePhotoActivity.
 * Tapping a photo opens BigPhotoActivity, whose result can replace the list. The camera path
 * writes into cameraFile. addCameraPhoto and deleteCameraFile then act on that file after the
 * capture result comes back under request code 10087.
 */
package com.ellano.wallpaper.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.activity.ChoosePhotoActivity;
import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.dialog.BottomListDialog;
import com.jiujie.base.jk.ICallBackNoParam;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.util.FileUtil;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.activity.common.BigPhotoActivity;
import com.ellano.wallpaper.util.PermissionHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class PostPhotoAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    /**
     * Shared with the caller and edited here in place; every change is followed by
     * notifyDataSetChanged.
     */
    private final List<String> photoPaths;
    private BottomListDialog bottomDialog;
    /**
     * Set by openCamera and kept after addCameraPhoto. It is cleared only when deleteCameraFile
     * actually deletes the file.
     */
    private File cameraFile;

    public PostPhotoAdapter(Activity activity, List<String> photoPaths) {
        this.activity = activity;
        this.photoPaths = photoPaths;
    }

    @Override
    public boolean getFooterEnable() {
        // No footer row, so getCount covers every cell.
        return false;
    }

    @Override
    public int getCount() {
        // Adds one cell for the add tile while under nine photos. For example, 4 photos give 5
        // cells with the tile at index 4, and 9 photos give 9 cells with no tile.
        int count = photoPaths == null ? 0 : photoPaths.size();
        if (count < 9) {
            count++;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int type) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Same test as the click handler below: the last cell is the add tile only while fewer
            // than nine photos exist.
            if (photoPaths.size() < 9 && position == getCount() - 1) {
                itemHolder.image.setImageResource(R.drawable.shangchuantupian);
            } else {
                String url = photoPaths.get(position);
                GlideUtil.instance().setDefaultImage(activity, url, itemHolder.image, R.drawable.logo_gray_z);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size test is done again at tap time, but position is the one captured at
                    // bind. After the list changes, a stale row relies on the notifyDataSetChanged
                    // calls to be rebound.
                    if (photoPaths.size() < 9 && position == getCount() - 1) {
                        showPickDialog();
                    } else {
                        // The viewer gets at most the first nine paths as a view of photoPaths,
                        // starting at the tapped index.
                        final List<String> urls = photoPaths.subList(0, Math.min(9, photoPaths.size()));
                        BigPhotoActivity.launch(activity, urls, null, position, false, new ICallbackSimple() {
                            @Override
                            public void onSucceed(Object o) {
                                List<String> list = (List<String>) o;
                                applyPickedPhotos(list);
                            }

                            public void applyPickedPhotos(List<String> list) {
                                // A null result empties the list. Any other result replaces the
                                // list only when its size differs, so a result of the same size is
                                // ignored.
                                if (list == null) {
                                    photoPaths.clear();
                                    notifyDataSetChanged();
                                } else {
                                    if (list.size() != photoPaths.size()) {
                                        photoPaths.clear();
                                        photoPaths.addAll(list);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.adapter_homepage_photo;
    }

    /**
     * Does nothing unless openCamera has set cameraFile. The 9-photo limit is not checked here.
     */
    public void addCameraPhoto() {
        if (cameraFile == null) {
            return;
        }
        // Asks the system to index the new image before its absolute path is added to the list.
        UIHelper.refreshSystemImage(activity, cameraFile);
        photoPaths.add(cameraFile.getAbsolutePath());
        notifyDataSetChanged();
    }

    public void deleteCameraFile() {
        // If the delete fails or the file is already gone, cameraFile keeps its value.
        if (cameraFile != null && cameraFile.exists()) {
            boolean isDeleted = cameraFile.delete();
            if (isDeleted) {
                cameraFile = null;
            }
        }
    }

    private void showPickDialog() {
        // The dialog is built once and reused. Its item index follows the label order: 0 opens the
        // camera and 1 opens the album.
        if (bottomDialog == null) {
            bottomDialog = new BottomListDialog(activity);
            bottomDialog.create(Arrays.asList("拍照", "从相册选取"));
            bottomDialog.setOnItemClickListen(new OnItemClickListen() {
                @Override
                public void click(int position) {
                    if (position == 0) {//拍照
                        // Taking a photo needs camera and storage permission; on refusal only a
                        // toast is shown.
                        PermissionHelper.getInstance().requestPermissions(activity, new ICallBackNoParam() {
                            @Override
                            public void onSucceed() {
                                openCamera();
                            }

                            @Override
                            public void onFail() {
                                UIHelper.showToastShort(activity, "无拍照权限");
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    } else if (position == 1) {//相册选取
                        PermissionHelper.getInstance().requestPermissions(activity, new ICallBackNoParam() {
                            @Override
                            public void onSucceed() {
                                openAlbum();
                            }

                            @Override
                            public void onFail() {
                                UIHelper.showToastShort(activity, "无读取照片权限");
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            });
        }
        bottomDialog.show();
    }

    private void openCamera() {
        // cameraFile is assigned before the checks, so it stays set even when no camera app exists
        // or the file could not be created.
        cameraFile = FileUtil.createCameraFile(activity, null);
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no installed app handles image capture, in which case a
        // toast is shown instead.
        if (pictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            if (cameraFile != null && cameraFile.exists()) {
                // The camera writes its full image into cameraFile through a file Uri, and the
                // result goes to the activity's onActivityResult as request 10087.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                activity.startActivityForResult(pictureIntent, 10087);
            } else {
                UIHelper.showToastShort(activity, "空间不足，无法拍照");
            }
        } else {
            UIHelper.showToastShort(activity, "系统不支持拍照");
        }
    }

    private void openAlbum() {
        // Opens the picker with multi-select on, a limit of nine and the current paths.
        ChoosePhotoActivity.launch(activity, true, 9, photoPaths, new ICallbackSimple() {
            @Override
            public void onSucceed(Object o) {
                List<String> list = (List<String>) o;
                applyChosenPhotos(list);
            }

            public void applyChosenPhotos(List<String> list) {
                // The picker's result replaces the whole list, and a null result leaves it empty.
                photoPaths.clear();
                if (list != null) {
                    photoPaths.addAll(list);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the single image view of each grid cell, used for both photos and the add tile.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_photo)
        ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

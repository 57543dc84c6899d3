/*
 * Sets an image path as the device wallpaper in two ways: setWallpaper passes the loaded image
 * through WallpaperHelper.getBitmap with a caller-given size, while setWallpaperWithDialog crops
 * it to a 9:16 frame behind a waiting dialog. Both ask PermissionHelper for the wallpaper and
 * storage permissions first. Only on success do they start a TaskManager whose background step
 * loads the bitmap and whose UI step passes it to applyWallpaper. applyWallpaper suggests the
 * screen size to WallpaperManager before setting the bitmap. Two private helpers share the static
 * wallpaperThread, and each new run interrupts the one before it.
 */
package com.ellano.wallpaper.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jiujie.base.jk.ICallBackNoParam;
import com.jiujie.base.util.FileUtil;
import com.jiujie.base.util.ImageUtil;
import com.jiujie.base.util.TaskManager;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.UriUtil;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.umengcustomlib.EWallpaperDetail;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.utils.DownloadUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.WallpaperHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperSetter {

    /**
     * The toast and the tracking event happen at once. The wallpaper is set only if the permission
     * callback reports success, with desiredWidth and desiredHeight passed through to
     * setWallpaperFitted. On refusal only a toast is shown.
     */
    public static void setWallpaper(final Activity activity, final String imagePath,
            final int desiredWidth, final int desiredHeight) {

        UIHelper.showToastLong(activity, "正在设置壁纸...");
        PermissionHelper.getInstance()
                .requestPermissions(activity, new ICallBackNoParam() {
                    @Override
                    public void onSucceed() {
                        setWallpaperFitted(activity, imagePath, desiredWidth, desiredHeight);
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showToast("需要设置壁纸权限");
                    }
                }, Manifest.permission.SET_WALLPAPER,
                        Manifest.permission.SET_WALLPAPER_HINTS, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE);

        // Recorded after the permission request is issued, so it is counted whether or not
        // permission is later granted.
        UmengEventTracker.getInstance()
                .trackWallpaperDetail(activity, EWallpaperDetail.设置壁纸);
    }

    /**
     * Returns silently for a null or finishing activity or an empty path, before any dialog is
     * created. The dialog created here is dismissed on permission refusal, on a failed load or
     * crop, or at the end of applyWallpaper.
     */
    public static void setWallpaperWithDialog(final Activity activity, final String imagePath) {
        if (activity == null || activity.isFinishing() ||
                TextUtils.isEmpty(imagePath)) {
            return;
        }

        final Dialog dialog = UIHelper.getWaitingDialog(activity);
        // Touches outside do not close the dialog, so it stays up until one of the dismiss calls
        // further down runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        UIHelper.showToastLong(activity, "正在设置壁纸...");
        PermissionHelper.getInstance()
                .requestPermissions(activity, new ICallBackNoParam() {
                    @Override
                    public void onSucceed() {
                        cropAndSetWallpaper(activity, imagePath, dialog);
                    }

                    @Override
                    public void onFail() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showToast("设置失败，无设置壁纸权限");
                    }
                }, Manifest.permission.SET_WALLPAPER,
                        Manifest.permission.SET_WALLPAPER_HINTS, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE);

        UmengEventTracker.getInstance()
                .trackWallpaperDetail(activity, EWallpaperDetail.设置壁纸);
    }

    /**
     * Runs the load-and-crop in TaskManager's background step. runOnUIThread casts the returned
     * object back to Bitmap, so a null from loadBitmap reaches onBitmapLoaded as the failure case.
     */
    private static void cropAndSetWallpaper(final Activity activity, final String imagePath,
            final Dialog dialog) {
        new TaskManager() {
            @Override
            public Object runOnBackgroundThread() {
                return loadBitmap();
            }

            @Override
            public void runOnUIThread(Object object) {
                onBitmapLoaded((Bitmap) object);
            }

            private Bitmap loadBitmap() {
                Bitmap bitmap = GlideUtil.instance()
                        .getImage(activity, imagePath, true, true);
                // 裁剪到宽高比为9:16
                if (bitmap == null) {
                    UIHelper.showToastShort(activity, "设置失败，获取图片失败，请重试");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return null;
                }
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int left, top, right, bottom, cropWidth, cropHeight;

                // The target width:height is 9/16 = 0.5625. When the image is relatively wider,
                // the full height is kept and the width is trimmed equally on both sides. Example
                // 1080x1080: ratio 1.0 > 0.5625, so cropWidth = (int)(0.5625*1080) = 607, left =
                // -(607-1080)/2 = 236 and right = 843.
                float ratio = 9.0f / 16;
                float bitmapRatio = bitmapWidth * 1.0f / bitmapHeight;
                // wh>宽高比，高不动
                if (bitmapRatio > ratio) {
                    cropHeight = bitmapHeight;
                    cropWidth = (int) (ratio * cropHeight);
                    left = -(cropWidth - bitmapWidth) / 2;
                    top = 0;
                    right = left + cropWidth;
                    bottom = top + cropHeight;
                } else {
                    // 宽不动
                    cropWidth = bitmapWidth;
                    // Otherwise the full width is kept and the height is trimmed top and bottom.
                    // Example 1080x2400: ratio 0.45, so cropHeight = (int)(1080/0.5625) = 1920,
                    // top = -(1920-2400)/2 = 240 and bottom = 2160.
                    cropHeight = (int) (cropWidth / ratio);
                    left = 0;
                    top = -(cropHeight - bitmapHeight) / 2;
                    right = left + cropWidth;
                    bottom = top + cropHeight;
                }

                // The rectangle from left/top to right/bottom, plus its size, is handed to
                // ImageUtil.cropImage. Its result is what onBitmapLoaded receives.
                Bitmap croppedBitmap = ImageUtil.instance()
                        .cropImage(bitmap, cropWidth, cropHeight, left, top, right, bottom);
                return croppedBitmap;
            }

            private void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    UIHelper.showToastShort(activity, "壁纸设置失败");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    applyWallpaper(activity, bitmap, dialog);
                }
            }
        }.start();
    }

    /**
     * Same TaskManager flow as cropAndSetWallpaper, but with no dialog and no crop. The loaded
     * bitmap goes through WallpaperHelper.getBitmap with the requested width and height, and
     * applyWallpaper gets a null dialog.
     */
    private static void setWallpaperFitted(final Activity activity, final String imagePath,
            final int width, final int height) {
        new TaskManager() {
            @Override
            public Object runOnBackgroundThread() {
                return loadBitmap();
            }

            @Override
            public void runOnUIThread(Object object) {
                onBitmapLoaded((Bitmap) object);
            }

            private Bitmap loadBitmap() {
                Bitmap bitmap = GlideUtil.instance()
                        .getImage(activity, imagePath, true, true);
                bitmap = WallpaperHelper.getBitmap(bitmap, width, height);
                return bitmap;
            }

            private void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    UIHelper.showToastShort(activity, "壁纸设置失败");
                } else {
                    applyWallpaper(activity, bitmap, null);
                }
            }
        }.start();
    }

    /**
     * Both dialog dismissals check for null because setWallpaperFitted passes none. Only an
     * IOException is caught, and it becomes a failure toast. The dialog is dismissed on both the
     * success path and that failure path.
     */
    private static void applyWallpaper(Activity activity, Bitmap bitmap, Dialog dialog) {
        try {
            WallpaperManager instance = WallpaperManager.getInstance(activity);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            UIHelper.showLog("setWallpaper desiredMinimumWidth:" + width);
            UIHelper.showLog("setWallpaper desiredMinimumHeight:" + height);
            UIHelper.showLog("setWallpaper bitmap width:" + bitmap.getWidth());
            UIHelper.showLog("setWallpaper bitmap height:" + bitmap.getHeight());
            // The default display's pixel width and height are suggested as the desired wallpaper
            // dimensions before the bitmap is set. The log lines above record both the screen and
            // the bitmap sizes for comparison.
            instance.suggestDesiredDimensions(width, height);
            instance.setBitmap(bitmap);
            UIHelper.showToastShort(activity, "设置壁纸成功");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            UIHelper.showToastShort(activity, "设置壁纸失败");
        }
    }

    /**
     * Shared by setWallpaperInBackground and saveAndPickWallpaper. It holds the most recently
     * started worker so the next call can interrupt it, and it is a plain static field written by
     * whichever thread calls those methods.
     */
    private static Thread wallpaperThread;

    private static void setWallpaperInBackground(final Activity activity, final Bitmap bitmap) {
        // A recycled bitmap cannot be drawn, so the method stops early and reports that the
        // wallpaper is already set instead of starting a thread.
        if (bitmap.isRecycled()) {
            ToastUtils.showToast("壁纸已设置");
            return;
        }

        // interrupt only sets the previous worker's interrupt flag; the field is then replaced by
        // the new thread.
        if (wallpaperThread != null) {
            wallpaperThread.interrupt();
        }

        wallpaperThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The outcome arrives through the listener, and onError and onSucceed each only
                // show a long toast.
                WallpaperHelper.setWallpaper(activity, bitmap,
                        new WallpaperHelper.WallpaperListener() {
                            @Override
                            public void onError(Throwable throwable) {
                                UIHelper.showToastLong(activity, "壁纸设置失败，请重试");
                            }

                            @Override
                            public void onSucceed() {
                                UIHelper.showToastLong(activity, "壁纸设置成功");
                            }
                        });

            }
        });
        wallpaperThread.start();
    }

    /**
     * Writes the bitmap to a PNG in DownloadUtils.sTmpDir, named by the current time in
     * milliseconds. It then opens a chooser for ACTION_ATTACH_DATA with that file's URI, titled
     * for setting a wallpaper, and uses request code 3987.
     */
    private static void saveAndPickWallpaper(final Activity activity, final Bitmap bitmap) {
        if (wallpaperThread != null) {
            wallpaperThread.interrupt();
        }

        wallpaperThread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = FileUtil.createFile(DownloadUtils.sTmpDir,
                            System.currentTimeMillis() + ".png");
                    if (file == null) {
                        UIHelper.showToastShort(activity, "壁纸设置失败，请重试");
                        return;
                    }
                    FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
                    // The stream is closed in finally, so a failing compress or flush still
                    // releases the file. The IOException then reaches the outer catch.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(UriUtil.getUri(activity, intent, file), "image/*");
                    activity.startActivityForResult(Intent.createChooser(intent, "设置为壁纸"),
                            3987);

                } catch (IOException e) {
                    e.printStackTrace();
                    // On an IOException, whatever was written to the file is decoded again. If
                    // decoding yields a bitmap, it is handed to setWallpaperInBackground as a
                    // fallback.
                    Bitmap decoded = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
                    if (decoded != null) {
                        setWallpaperInBackground(activity, decoded);
                    }
                }
            }
        });
        wallpaperThread.start();
    }
}

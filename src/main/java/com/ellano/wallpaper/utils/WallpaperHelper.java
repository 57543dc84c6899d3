/*
 * Sets a bitmap as the system wallpaper, stores downloads under a fixed external-storage folder,
 * and uploads an avatar file. setWallpaper measures the screen plus the navigation bar and then
 * resizes the bitmap through getBitmap. On Samsung devices getBitmap also widens the image with
 * toConformBitmap before WallpaperManager applies it. Both the input and the scaled bitmaps are
 * recycled afterwards. uploadUserIcon sends a file through the long-timeout HTTP client and
 * deletes it once the request finishes.
 */
package com.ellano.wallpaper.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;

import com.ellano.wallpaper.callback.SearchCallback;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.AvatarInfoData;

import java.io.File;
import java.io.IOException;

public final class WallpaperHelper {

    /**
     * Reports the result of setWallpaper; onError receives either a recycled-bitmap error or the
     * IOException from WallpaperManager.
     */
    public interface WallpaperListener {

        void onSucceed();

        void onError(Throwable e);
    }

    private WallpaperHelper() {
        throw new AssertionError();
    }

    public static void setWallpaper(Context context, Bitmap bitmap, WallpaperListener wallpaperListener) {
        int[] screenInfo = ScreenTool.getDeviceInfo(context);
        int width = screenInfo[0];
        // The navigation bar height is added, so the target height covers the full physical screen
        // rather than only the usable area.
        int height = screenInfo[1] + NavUtils.getNavigationBarHeight(context);
        // A null or recycled bitmap reports an error and returns before any scaling or wallpaper
        // call is made.
        if (null == bitmap || bitmap.isRecycled()) {
            if (null != wallpaperListener) {
                wallpaperListener.onError(new Throwable("Bitmap is recycled!"));
            }
            return;
        }
        Bitmap newWallpaper = getBitmap(bitmap, width, height);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // The suggested dimensions are set to the same width and height the bitmap was scaled to.
        wallpaperManager.suggestDesiredDimensions(width, height);
        try {
            wallpaperManager.setBitmap(newWallpaper);
            if (null != wallpaperListener) {
                wallpaperListener.onSucceed();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != wallpaperListener) {
                wallpaperListener.onError(e);
            }
        } finally {
            // The caller's bitmap is recycled in every outcome, so it must not be used after this
            // call. When getBitmap returns the same object, the isRecycled check stops a second
            // recycle.
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (null != newWallpaper && !newWallpaper.isRecycled()) {
                newWallpaper.recycle();
            }
        }
    }

    public static Bitmap getBitmap(Bitmap src, int width, int height) {
        Bitmap bmp = src;
        // Width and height are scaled independently, so the aspect ratio follows the target size;
        // for example, 540×1080 scaled to 1080×2400 gives sx 2.0 and sy about 2.22. When the size
        // already matches, the source object itself is returned unscaled.
        if (width != bmp.getWidth() || height != bmp.getHeight()) {
            float sx = (float) width / bmp.getWidth();
            float sy = (float) height / bmp.getHeight();
            Matrix m = new Matrix();
            m.postScale(sx, sy);// 长和宽放大缩小的比例
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        }

        // The check is a case-sensitive substring match on the manufacturer string.
        if (Build.MANUFACTURER.contains("samsung")) {
            bmp = toConformBitmap(bmp);
        }
        return bmp;
    }

    public static Bitmap toConformBitmap(Bitmap background) {
        Bitmap newbmp = null;
        if (background != null) {
            int w = background.getWidth();
            int h = background.getHeight();
            // The result is three times the input width, with the three copies placed side by
            // side; for example, a 1080×2400 input becomes 3240×2400. The RGB_565 format drops any
            // alpha channel. A null input returns null.
            newbmp = Bitmap.createBitmap(w * 3, h, Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(newbmp);
            cv.drawBitmap(background, 0, 0, null); // 在 0，0坐标开始画入原图片

            // 在横坐标 w 处画入第二份原图片
            cv.drawBitmap(background, w, 0, null);
            // 在横坐标 2w 处画入第三份原图片
            cv.drawBitmap(background, w + w, 0, null);
            cv.save(Canvas.ALL_SAVE_FLAG); // 保存
            cv.restore();// 恢复
        }
        return newbmp;

    }

    public static String getDownloadPath() {
        String path = null;
        // Both the root folder and its "wallpaper" subfolder are created on demand under external
        // storage; the mkdirs results are not checked.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "examplesoft";
        File rootDir = new File(rootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        String wallpaperPath = rootPath + File.separator + "wallpaper";
        File file_wallpaper = new File(wallpaperPath);
        if (!file_wallpaper.exists()) {
            file_wallpaper.mkdirs();
        }
        path = file_wallpaper.getAbsolutePath();
        return path;
    }

    public static void uploadUserIcon(File file, SearchCallback listener) {
        // The file is deleted after both success and failure, so callers must pass a file they no
        // longer need. Only success calls the listener, passing the uploaded avatar URL through
        // onQueryChanged.
        HttpManager.getLongTimeout().uploadAvatar(file.getAbsolutePath(), new HttpSubscriber<AvatarInfoData>() {
            @Override
            public void onSucceed(AvatarInfoData avatarInfoData) {
                ToastUtils.showToast("头像更换成功");
                if (file.exists()) {
                    file.delete();
                }
                if (listener != null) {
                    listener.onQueryChanged(avatarInfoData.getData().getInfo().getUrl());
                }
            }

            @Override
            public void onFail(String err) {
                ToastUtils.showToast(err);
                if (file.exists()) {
                    file.delete();
                }
            }
        });
    }
}

/*
 * Static helpers that start image requests by chaining calls on com.bumptech.glide.l with a URL
 * and an ImageView, and also handle image caches. Each load variant differs only in its call
 * chain, in whether it adds a placeholder resource, an options object of type e, or a width and
 * height pair, and in whether it first sets the view's scale type. Besides loading, the class
 * reads an image's pixel size from the file the request returns, reports the size of a cache
 * folder, and clears caches by thread-dependent calls plus a recursive folder delete.
 */
package com.ellano.wallpaper.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.l;
import com.bumptech.glide.request.e;
import com.ellano.wallpaper.WallpaperApplication;

import java.io.File;

/**
 * @Description: 封装图片加载
 */

public final class ImageLoader {

    /**
     * Throwing here means the class is used only through its static methods; even a reflective
     * construction attempt fails.
     */
    private ImageLoader() {
        throw new RuntimeException("ImageLoader cannot be initialized!");
    }

    /**
     * fit显示
     *
     * @param context     上下文
     * @param photoUrl    图片地址
     * @param imageView   imageView
     * @param placeholder 默认图片
     */
    public static void loadFit(Context context, String photoUrl, ImageView imageView, int placeholder) {
        // The scale type is set on the view itself, so FIT_XY stays on this ImageView for any
        // later load into it, including loads made through the other methods.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        l.c(context).a(photoUrl).e().g().d(placeholder).a(imageView);
    }

    /**
     * centercrop 显示
     *
     * @param context     上下文
     * @param photoUrl    图片地址
     * @param imageView   imageView
     * @param placeholder 默认图片
     */
    public static void loadCenterCrop(Context context, String photoUrl, ImageView imageView, int placeholder) {
        l.c(context).a(photoUrl).d().g().d(placeholder).a(imageView);
    }

    /**
     * centercrop 显示
     *
     * @param context   上下文
     * @param photoUrl  图片地址
     * @param imageView imageView
     */
    public static void loadCenterCrop(Context context, String photoUrl, ImageView imageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            l.c(context).a(photoUrl).d().g().a(imageView);
        } else {
            l.c(context).a(photoUrl).d().g().a(imageView);
        }
    }

    /**
     * centercrop 显示
     *
     * @param fragment    fragment
     * @param photoUrl    图片地址
     * @param imageView   imageView
     * @param placeholder 默认图片
     */
    public static void loadCenterCrop(Fragment fragment, String photoUrl, ImageView imageView, int placeholder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            l.a(fragment).a(photoUrl).d().d(placeholder).a(imageView);
        } else {
            l.a(fragment).a(photoUrl).d().d(placeholder).a(imageView);
        }
    }

    /**
     * fit显示 fitCenter
     *
     * @param context     上下文
     * @param photoUrl    图片地址
     * @param imageView   imageView
     * @param placeholder 默认图片
     */
    public static void loadFitCenter(Context context, String photoUrl, ImageView imageView, int placeholder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            l.c(context).a(photoUrl).e().g().d(placeholder).a(imageView);
        } else {
            l.c(context).a(photoUrl).e().g().d(placeholder).a(imageView);
        }
    }

    /**
     * fit显示 fitCenter
     *
     * @param context   上下文
     * @param photoUrl  图片地址
     * @param imageView imageView
     */
    public static void loadFitCenter(Context context, String photoUrl, ImageView imageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            l.c(context).a(photoUrl).e().g().a(imageView);
        } else {
            l.c(context).a(photoUrl).e().g().a(imageView);
        }
    }

    public static void loadCenterCrop(Context context, String photoUrl, ImageView imageView, e image_options) {
        l.c(context).a(photoUrl).d().g().a(image_options).a(imageView);
    }

    public static void loadFitCenter(Context context, String photoUrl, ImageView imageView, e image_options) {
        l.c(context).a(photoUrl).e().g().a(image_options).a(imageView);
    }

    /**
     * 显示指定大小的图片 fitCenter
     */
    public static void loadFitOverride(Context context, String photoUrl, ImageView imageView, int placeholder, int width
            , int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            l.c(context).a(photoUrl).e().g().e(width, height).d(placeholder).a(imageView);
        } else {
            l.c(context).a(photoUrl).e().g().e(width, height).d(placeholder).a(imageView);
        }
    }

    /**
     * 计算图片的像素大小 注意：该方法会抛出异常，请调用的时候做好try,catch的处理，否则影响程序执行
     *
     * @param context 上下文
     * @param url     网络图片路径
     */
    public static String calePhotoSize(Context context, String url) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Url is null");
        }
        // get() blocks until the request yields a File, and the decode below reads that file by
        // path, so it must complete first; any failure here propagates to the caller as the
        // exception noted in the Javadoc.
        File file = l.c(context).a(url).a(Integer.MIN_VALUE, Integer.MIN_VALUE).get();//这里会抛出异常的
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight without allocating pixels, and its return value is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // For an image 1080 wide and 1920 tall this returns "1080*1920"; if the file cannot be
        // decoded, both fields are -1 and the result is "-1*-1".
        return options.outWidth + "*" + options.outHeight;
    }

    /**
     * 获取当前应用缓存图片大小
     */
    public static String getCacheSize() {
        String cacheSize;
        try {
            // This measures the folder under the internal getCacheDir(), not the external cache
            // dir used by clearImageAllCache; any exception, for example from a missing folder,
            // yields the fixed string "0M".
            cacheSize = StringUtils.convertStorageNoB(FileUtils.getDirSize(
                    new File(WallpaperApplication.getContext().getCacheDir() + File.separator + "image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
            cacheSize = "0M";
        }
        return cacheSize;
    }

    /**
     * 清除图片磁盘缓存
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            // Called on the main thread, the disk clear moves to a new thread and this method
            // returns at once; called from any other thread, it runs inline. Exceptions thrown
            // inside the new thread are not caught by this try.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        l.b(context).l();
                    }
                }).start();
            } else {
                l.b(context).l();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除Glide图片内存缓存
     */
    public static void clearImageMemoryCache(Context context) {
        try {
            // The memory clear runs only when called on the main thread; from any other thread
            // this method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                l.b(context).k();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除Glide所有图片缓存
     */
    public static void clearImageAllCache(Context context) {
        // When called from the main thread, the disk clear may still be running on its own thread
        // while the memory clear and the folder delete below proceed.
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        deleteFolderFile(context.getExternalCacheDir() + File.separator + "image_manager_disk_cache", true);

    }


    /**
     * Deletes depth-first: children are removed before their parent, and a directory is deleted
     * only if it is empty afterwards, so a child that fails to delete keeps its parent. If
     * listFiles returns null, the loop throws and the catch prints it.
     */
    private static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    File files[] = file.listFiles();
                    for (File file1 : files) {
                        deleteFolderFile(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

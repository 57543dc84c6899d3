/*
 * Static wrappers around Glide that load a URL into an ImageView with a chosen scale mode,
 * placeholder, crossfade, listener or size cap. A request tied to a Context or Fragment also
 * follows that owner's lifecycle. The remaining methods manage caches: they read an image's pixel
 * size from Glide's disk cache, measure and format a cache folder's size, and clear Glide's memory
 * and disk caches. They also delete an on-disk cache folder, children first.
 */
package com.ellano.vip.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public final class ImageLoader {

    /**
     * Throwing here means the class cannot be instantiated, even through reflection.
     */
    private ImageLoader() {
        throw new RuntimeException("ImageLoader cannot be initialized!");
    }

    public static void loadFitWithPlaceholder(Context context, String url, ImageView view, int holderRes) {
        // FIT_XY is set on the view itself, so the drawable Glide delivers is stretched to fill
        // the view's bounds.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(url)
                .fitCenter()
                .crossFade()
                .placeholder(holderRes)
                .into(view);
    }

    /**
     * centerCrop fills the view and crops the overflow; the holderRes drawable shows until the
     * image arrives.
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView view, int holderRes) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .crossFade()
                .placeholder(holderRes)
                .into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        // The request is tied to the context's lifecycle; with no placeholder the view keeps its
        // current drawable until the load completes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .crossFade()
                    .into(view);
        } else {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .crossFade()
                    .into(view);
        }
    }

    public static void loadFragmentImage(Fragment context, String url, ImageView view, int holderRes) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Glide.with(Fragment) pauses and clears the request with the fragment's lifecycle,
            // not the hosting activity's.
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(holderRes)
                    .into(view);
        } else {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(holderRes)
                    .into(view);
        }
    }

    public static void loadCircleWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // fitCenter scales the whole image inside the view without cropping, with the
            // placeholder shown until it loads.
            Glide.with(context)
                    .load(url)
                    .fitCenter()
                    .crossFade()
                    .placeholder(placeholder)
                    .into(view);
        } else {
            Glide.with(context)
                    .load(url)
                    .fitCenter()
                    .crossFade()
                    .placeholder(placeholder)
                    .into(view);
        }
    }

    public static void loadCircleImage(Context context, String url, ImageView view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Glide.with(context)
                    .load(url)
                    .fitCenter()
                    .crossFade()
                    .into(view);
        } else {
            Glide.with(context)
                    .load(url)
                    .fitCenter()
                    .crossFade()
                    .into(view);
        }
    }

    public static void loadImageWithListener(Context context, String url, ImageView view, com.bumptech.glide.request.RequestListener listener) {
        // The RequestListener is called on success or failure, and its return value decides
        // whether Glide still sets the result on the view itself.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .crossFade()
                .listener(listener)
                .into(view);
    }

    public static void loadCircleImageWithListener(Context context, String url, ImageView view, com.bumptech.glide.request.RequestListener listener) {
        Glide.with(context)
                .load(url)
                .fitCenter()
                .crossFade()
                .listener(listener)
                .into(view);
    }

    /**
     * Load a image with the best size
     *
     * @param context  Available context
     * @param url      Image url
     * @param view     image view target
     * @param holder   Placeholder resource
     * @param maxWidth Max width
     * @param maxHeight Max Height
     */
    public static void loadResizedImage(Context context, String url, ImageView view, int holder, int maxWidth, int maxHeight) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // override decodes at most maxWidth × maxHeight, which keeps large remote images from
            // being decoded at full size.
            Glide.with(context)
                    .load(url)
                    .fitCenter()
                    .crossFade()
                    .override(maxWidth, maxHeight)
                    .placeholder(holder)
                    .into(view);
        } else {
            Glide.with(context)
                    .load(url)
                    .fitCenter()
                    .crossFade()
                    .override(maxWidth, maxHeight)
                    .placeholder(holder)
                    .into(view);
        }
    }

    /**
     * 读取缓存图片的大小
     *
     * @throws Exception
     */
    public static String getImageSize(Context context, String strUrl) throws Exception {
        // An empty or null URL fails fast, before any network or cache access.
        if (TextUtils.isEmpty(strUrl))
            throw new IllegalArgumentException("Url is null");
        // Integer.MIN_VALUE is Glide's original-size value, so the file is cached unscaled; get()
        // blocks until the download finishes, so call this off the main thread.
        File imageFile = (File) Glide.with(context).load(strUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

        BitmapFactory.Options opts = new BitmapFactory.Options();
		/* 第一次不加载图片，只获取图片的属性 */
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opts);
        return opts.outWidth + "*" + opts.outHeight;
    }

    public static String getGlideCacheSize(Context context) {
        String cacheSize = "0M";
        try {
            // Sums the glide_cache folder under the app's internal cache dir; if an exception is
            // thrown, the "0M" default is returned.
            cacheSize = formatFileSize(getFolderSize(new File(context.getCacheDir() + File.separator + "glide_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    public static void clearDiskCache(final Context context) {
        try {
            // Glide requires clearing the disk cache off the main thread, so on the main thread it
            // moves to a new thread and returns before it finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * GLIDE 清理内存缓存
     */
    public static void clearMemoryCache(Context context) {
        try {
            // Glide requires clearMemory on the main thread; when called from any other thread
            // this does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { // 只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAllCache(Context context) {
        clearDiskCache(context);
        clearMemoryCache(context);
        // When called on the main thread, the disk clear above may still be running on its
        // background thread while this folder is deleted.
        deleteRecursively(context.getExternalCacheDir() + File.separator + "image_manager_disk_cache",true);
    }

    /**
     * Deletes children first, so a directory is empty by the time it is checked; a directory that
     * still has entries after that is kept, and any exception is printed and swallowed.
     */
    private static void deleteRecursively(String fileName, boolean deleteSelf) {
        if (!TextUtils.isEmpty(fileName)) {
            try {
                File file = new File(fileName);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File child : files) {
                        deleteRecursively(child.getAbsolutePath(), true);
                    }
                }
                // With deleteSelf false a directory's contents are removed but the directory
                // stays; the call here always passes true.
                if (deleteSelf) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 计算文件夹大小
    public static long getFolderSize(File file) {
        // Recursive sum of file lengths; a path that does not exist or is a plain file gives 0.
        long size = 0;
        if (file.exists() && file.isDirectory()) {
            try {
                File[] fileList = file.listFiles();
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    public static String formatFileSize(long fileS) {// 转换文件大小
        String fileSizeString = "";
        // Zero is reported as "0M", not "0B", to match the default in getGlideCacheSize.
        if (fileS == 0) {
            fileSizeString = "0M";
        } else if (fileS >= 1024 * 1024 * 1024) {
            float f = (float) fileS / (1024 * 1024 * 1024);
            fileSizeString = String.format("%.1fG", f);
        } else if (fileS >= 1024 * 1024) {
            float f = (float) fileS / (1024 * 1024);
            // Above 100 units the decimal is dropped: 150 MiB (157286400 bytes) gives "150M",
            // while 5.5 MiB gives "5.5M".
            if (f > 100)
                fileSizeString = String.format("%.0fM", f);
            else
                fileSizeString = String.format("%.1fM", f);

        } else if (fileS >= 1024) {
            float f = (float) fileS / 1024;
            if (f > 100)
                fileSizeString = String.format("%.0fK", f);
            else
                fileSizeString = String.format("%.1fK", f);

        } else {
            // Below 1024 bytes the value is shown in whole bytes, e.g. 500 gives "500B".
            fileSizeString = String.format("%dB", fileS);
        }
        return fileSizeString;
    }

}

/*
 * Manages pictures downloaded into a fixed folder on external storage, and lists downloaded
 * pictures and cached videos. downPhoto checks the target file, answers at once if it already
 * exists, and otherwise hands the work to DownloadFileUtil. downloadOrDeleteCirclePhoto builds a
 * download-or-delete toggle on top of it. Both take the file name from the URL when none is given,
 * so one URL always maps to one file. The two listing methods share a private helper that sorts
 * newest first and hides partial files.
 */
package com.ellano.wallpaper.utils;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.jiujie.base.jk.DownloadFileListen;
import com.jiujie.base.util.appupdate.DownloadFileUtil;
import com.ellano.wallpaper.util.VideoCacheUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 图片下载 与 已下载的文件
 */
public final class DownloadUtils {

    /**
     * Built once when the class loads, as download/wallpaper under the external storage root.
     */
    private static final String sRootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "download" + File.separator + "wallpaper";
    /** 下载的图片 */
    private static final String sPhotoDir = sRootDir + File.separator + "photo";
    /** 临时文件 (如设置壁纸时生成的图片) */
    public static final String sTmpDir = sRootDir + File.separator + "tmp";

    private DownloadUtils() {
        throw new AssertionError();
    }

    /**
     * 图片下载 或 删除 的结果
     */
    public interface OnCompletedListener {
        void onCompleted(String where);

        void onDeleted(String where);
    }

    public static String getDownPhotoDirPath() {
        return sPhotoDir;
    }

    /**
     * 下载图片到图片目录，已下载过的直接回调 onFinish
     */
    public static void downPhoto(Activity activity, String url, String fileName, DownloadFileListen listen) {
        // Checked before clipFileName, which would return null for an empty URL.
        if (TextUtils.isEmpty(url)) {
            if (listen != null) listen.onFail("图片地址错误");
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = StringUtils.clipFileName(url);
        }
        File dir = new File(sPhotoDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // A zero-length file counts as missing and is downloaded again; a file that is found gets
        // only onStart with its length and then onFinish, never onPrepare or onLoading.
        if (file.exists() && file.length() > 0) {
            if (listen != null) {
                listen.onStart(file.length());
                listen.onFinish(file.getAbsolutePath());
            }
            return;
        }
        // All further progress and result callbacks come from DownloadFileUtil, which writes
        // fileName into sPhotoDir.
        new DownloadFileUtil(url, sPhotoDir, fileName, listen).start();
    }

    /**
     * 图片已下载时删除，否则下载
     */
    public static void downloadOrDeleteCirclePhoto(Activity activity, String url, String fileName, final OnCompletedListener listener) {
        // Uses the same naming rule as downPhoto, so the toggle finds the file that downPhoto
        // saved.
        if (TextUtils.isEmpty(fileName)) {
            fileName = StringUtils.clipFileName(url);
        }
        final File file = new File(sPhotoDir, fileName);
        // Any existing file is deleted, even an empty one; if delete fails, no callback fires.
        if (file.exists()) {
            if (file.delete() && listener != null) {
                listener.onDeleted(file.getAbsolutePath());
            }
            return;
        }
        // Only the end result matters here: success goes to onCompleted, while a failure is shown
        // as a toast and the listener is not told.
        downPhoto(activity, url, fileName, new DownloadFileListen() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onStart(long fileSize) {
            }

            @Override
            public void onLoading(long currentSize, int progress) {
            }

            @Override
            public void onFinish(String path) {
                if (listener != null) {
                    listener.onCompleted(path);
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * 已下载的图片，最新的在前
     */
    public static List<String> getDownloadPhotoFiles() {
        return listFiles(new File(sPhotoDir));
    }

    /**
     * 已下载(缓存)的视频，最新的在前
     */
    public static List<String> getDownloadVideoFiles() {
        return listFiles(VideoCacheUtil.getCacheDir());
    }

    private static List<String> listFiles(File dir) {
        List<String> paths = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read, which gives an
        // empty list.
        File[] files = dir.listFiles();
        if (files == null) {
            return paths;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // The arguments are reversed, so larger lastModified values, the newest files,
                // come first.
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
        for (File file : list) {
            // 跳过下载中的临时文件
            if (file.isFile() && !file.getName().endsWith(".ls") && !file.getName().endsWith(".tmp")) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}

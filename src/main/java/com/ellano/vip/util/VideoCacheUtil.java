/*
 * Decides where a video plays from: a cached local file when one exists, otherwise the remote URL,
 * while a background download fills the cache. A download writes to a ".ls" temp file, renames it
 * to the final name when it finishes, and then trims the oldest files once the folder exceeds 30
 * MiB. The synchronized set downloading shares temp names between calls and download callbacks, so
 * a temp file still being written in this process is not restarted.
 */
package com.ellano.vip.util;

import android.text.TextUtils;

import com.jiujie.base.jk.DownloadFileListen;
import com.jiujie.base.util.FileUtil;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.appupdate.DownloadFileUtil;
import com.ellano.vip.VipConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoCacheUtil {
    private static String logTag = "VideoCacheUtil  ";
    private static String cacheDir = VipConfig.videoDir;
    /**
     * 30 × 1024 × 1024 = 31457280 bytes; trimming starts when the folder grows past this.
     */
    private static long maxCacheSize = 30 * 1024 * 1024;
    /** Temp file names whose download was started in this process. */
    private static final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 获取播放地址，优先使用缓存
     */
    public static String getPlayUrl(String videoUrl) {
        UIHelper.showLog("getPlayUrl videoUrl:" + videoUrl);
        String playUrl = videoUrl;
        if (!TextUtils.isEmpty(playUrl)) {

            //缓存文件名
            String fileName = UIHelper.getFileName(videoUrl);
            if (TextUtils.isEmpty(fileName)) {
                // Falls back to an md5 of the URL plus ".mp4" when no file name can be taken from
                // it.
                fileName = UIHelper.md5(videoUrl) + ".mp4";
            }
            //缓存文件
            File cacheFile = new File(cacheDir, fileName);

            //判断是否缓存了，有缓存还能返回本地播放地址
            if (cacheFile.exists()) {
                UIHelper.showLog("getPlayUrl 缓存存在:" + cacheFile.getAbsolutePath());
                // A cache hit returns the absolute local path, and no download starts.
                playUrl = cacheFile.getAbsolutePath();
            } else {
                final String path = cacheFile.getAbsolutePath();
                //没有缓存，直接在线播放，并下载到缓存

                //是否已下载过
                String linShiName = fileName + ".ls";
                final File linShiFile = new File(cacheDir, linShiName);
                // A temp file that exists but is not in the set belongs to an earlier process, so
                // it is deleted and the download restarts from scratch.
                if (linShiFile.exists() && downloading.contains(linShiName)) {
                    UIHelper.showLog(logTag + "临时文件存在");
                } else {
                    if (linShiFile.exists()) {
                        FileUtil.deleteFile(linShiFile);
                    }
                    // Marked before start() so a second call for the same URL during the download
                    // skips it.
                    downloading.add(linShiName);
                    DownloadFileUtil downloadFileUtil = new DownloadFileUtil(videoUrl, cacheDir, linShiName, new DownloadFileListen() {

                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onStart(long fileSize) {
                            UIHelper.showLog("getPlayUrl 开始下载缓存");
                        }

                        @Override
                        public void onFinish(String filePath) {
                            UIHelper.showLog("getPlayUrl 缓存下载成功：" + filePath);
                            downloading.remove(linShiName);
                            File linShiFile = new File(filePath);
                            UIHelper.showLog(logTag + "onFinish  linShiFile:" + linShiFile.exists());
                            if (linShiFile.exists()) {
                                // Renaming only after the download finishes means a file under the
                                // final name is always complete; if the rename fails, the temp
                                // file is deleted.
                                boolean isSuccess = linShiFile.renameTo(new File(path));
                                UIHelper.showLog(logTag + "onFinish  renameTo:" + isSuccess);
                                if (!isSuccess) {
                                    boolean isDel = FileUtil.deleteFile(linShiFile);
                                    UIHelper.showLog(logTag + "onFinish  isDel:" + isDel);
                                }
                            }

                            // Size is checked after each finished download; this is the only place
                            // trimming runs.
                            if (getCacheSize() > maxCacheSize) {
                                trimCache();
                            }
                        }

                        @Override
                        public void onLoading(long total, int progress) {

                        }

                        @Override
                        public void onFail(String error) {
                            UIHelper.showLog(logTag + "onFail");
                            // The name leaves the set on failure too, so the next getPlayUrl can
                            // retry.
                            downloading.remove(linShiName);
                            if (linShiFile.exists()) {
                                boolean isDel = FileUtil.deleteFile(linShiFile);
                                UIHelper.showLog(logTag + "onFail isDel:" + isDel);
                            }
                        }
                    });
                    downloadFileUtil.start();
                }
            }
        }
        // Without a cache hit this is the unchanged remote URL, so playback streams while the
        // cache fills.
        return playUrl;
    }

    public static long getCacheSize() {
        return FileUtil.getFileSize(new File(cacheDir));
    }

    public static File getCacheFile() {
        return new File(cacheDir);
    }

    public static void clearCache() {
        FileUtil.deleteFile(getCacheFile());
    }

    private static void trimCache() {
        File dir = new File(cacheDir);
        File[] files = dir.listFiles();
        if (files.length != 0) {
            List<File> list = new ArrayList<File>();
            for (File f : files) {
                list.add(f);
            }
            // Sorted newest first, so taking from the end of the list deletes the oldest file
            // first.
            Collections.sort(list, new LastModifiedComparator());

            // Deletes one file at a time, rechecking the folder size each time, until it is within
            // the limit or no files are left.
            while (list.size() > 0 && getCacheSize() > maxCacheSize) {
                File f = list.remove(list.size() - 1);
                FileUtil.deleteFile(f);
            }
        }
    }

    private static class LastModifiedComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return compareModified((File) arg0, (File) arg1);
        }

        public int compareModified(File file1, File file2) {
            long time1 = file1.lastModified();
            long time2 = file2.lastModified();
            // Reversed order: for files modified at t=100 and t=200, compare returns 1, so the
            // older one sorts after the newer.
            return time1 < time2 ? 1 : (time1 > time2 ? -1 : 0);
        }
    }
}

/*
 * Plays remote videos from a local cache on external storage. getPlayUrl returns the cached file
 * path when the file exists. Otherwise it returns the remote URL and starts a background download
 * into a ".ls" temp file, which is renamed to the final name on success. The downloading set stops
 * a second call from restarting a download this process already began. After each finished
 * download, one file is trimmed if the cache exceeds 100 MB.
 */
package com.ellano.wallpaper.util;

import android.os.Environment;
import android.text.TextUtils;

import com.jiujie.base.jk.DownloadFileListen;
import com.jiujie.base.util.FileUtil;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.appupdate.DownloadFileUtil;
import com.ellano.wallpaper.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 视频缓存
 */

public class VideoCacheUtil {

    /**
     * Cache files sit directly in this directory, named after the file name cut from the URL.
     */
    private static String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "download" + File.separator + "wallpaper" + File.separator + "video";

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private static long maxCacheSize = 100 * 1024 * 1024;

    private static String logTag = "VideoCacheUtil  ";

    /**
     * Temp file names whose download was started in this process.
     */
    private static final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 获取缓存
     * @return 返回本地缓存地址，不存在反回原地址
     */
    public static String getPlayUrl(String videoUrl){
        UIHelper.showLog("getPlayUrl videoUrl:"+videoUrl);
        //先判断url是不是空的
        if(!TextUtils.isEmpty(videoUrl)) {
            // When no file name can be cut from the URL, the md5 of the URL plus ".mp4" is used
            // instead.
            String fileName = StringUtils.clipFileName(videoUrl);//截取文件名
            if(TextUtils.isEmpty(fileName)){
                fileName = UIHelper.md5(videoUrl)+".mp4";
            }
            File videoFile = new File(cacheDir, fileName);
            //判断缓存文件是否存在
            if (videoFile.exists()) {
                UIHelper.showLog("getPlayUrl 缓存存在:"+videoFile.getAbsolutePath());
                return videoFile.getAbsolutePath();
            } else {
                //不存在  下载缓存文件到download文件夹
                String tempFileName = fileName + ".ls";
                File linShiFile = new File(cacheDir, tempFileName);

                // A temp file with no entry in the set was left by an earlier process or an
                // interrupted download. It is deleted and the download starts again.
                if (linShiFile.exists() && downloading.contains(tempFileName)) {
                    UIHelper.showLog(logTag+"临时文件存在");
                    //正在下载，直接返回原地址
                } else {
                    //开始下载
                    if (linShiFile.exists()) {
                        FileUtil.deleteFile(linShiFile);
                    }
                    // The name is registered before start, so a call made during the download
                    // skips starting another one.
                    downloading.add(tempFileName);
                    final String filePath = videoFile.getAbsolutePath();
                    DownloadFileUtil downloadFileUtil = new DownloadFileUtil(videoUrl, cacheDir, tempFileName, new DownloadFileListen() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onStart(long fileSize) {
                            UIHelper.showLog("getPlayUrl 开始下载缓存");
                        }

                        @Override
                        public void onLoading(long currentSize, int progress) {

                        }

                        @Override
                        public void onFinish(String serverUrl) {
                            UIHelper.showLog("getPlayUrl 缓存下载成功："+serverUrl);
                            downloading.remove(tempFileName);
                            // serverUrl is treated as the local temp path and renamed to the final
                            // name. If the rename fails, the temp file is deleted, so the next
                            // call downloads again.
                            File linShiFile = new File(serverUrl);
                            UIHelper.showLog(logTag+"onFinish  linShiFile:"+linShiFile.exists());
                            if(linShiFile.exists()){
                                boolean isRename =linShiFile.renameTo(new File(filePath));
                                UIHelper.showLog(logTag+"onFinish  renameTo:"+isRename);
                                if(!isRename){
                                    //删除临时文件
                                    boolean isDel = FileUtil.deleteFile(linShiFile);
                                    UIHelper.showLog(logTag+"onFinish  isDel:"+isDel);
                                }
                            }
                            // Only one file is removed per finished download, so the cache can
                            // stay above the limit after a single trim.
                            long fileSize = getCacheSize();
                            if (fileSize > maxCacheSize) {
                                VideoCacheUtil.trimCache();
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            UIHelper.showLog(logTag+"onFail");
                            downloading.remove(tempFileName);
                            // Uses the temp file object captured from getPlayUrl.
                            if(linShiFile.exists()){
                                //删除临时文件
                                boolean isDel = FileUtil.deleteFile(linShiFile);
                                UIHelper.showLog(logTag+"onFail isDel:"+isDel);
                            }
                        }
                    });
                    downloadFileUtil.start();
                }
            }
        }
        // The remote URL is returned whenever no cache file exists, including while a download
        // runs. Null or empty input is returned unchanged.
        return videoUrl;
    }


    /**
     * 获取缓存文件大小，单位字节
     */
    public static long getCacheSize(){
        return FileUtil.getFileSize(new File(cacheDir));
    }

    /**
     * 获取缓存目录
     */
    public static File getCacheDir(){
        return new File(cacheDir);
    }

    /**
     * 清空缓存
     */
    public static void clearCache(){
        FileUtil.deleteFile(getCacheDir());
    }

    /**
     * 删除最早修改的一个文件
     */
    private static void trimCache(){
        // Lists the cache directory and sorts it newest first, so the oldest-modified entry ends
        // up last and is the one deleted.
        File file = new File(cacheDir);
        File[] files = file.listFiles();
        if (files.length == 0) {
            return;
        }
        //排序文件集合
        List<File> fileArrayList = new ArrayList<>();
        for (File videoFile : files) {
            fileArrayList.add(videoFile);
        }
        Collections.sort(fileArrayList, new FileModifiedComparator());
        //取出list中最早修改的一个文件
        if(fileArrayList.size()>0){
            File delFile = fileArrayList.get(fileArrayList.size()-1);
            FileUtil.deleteFile(delFile);
        }
    }

    private static class FileModifiedComparator implements Comparator {

        @Override
        public int compare(Object oSrc, Object oDst) {
            return compareByModified((File) oSrc, (File) oDst);
        }

        public int compareByModified(File src, File dst) {
            long srcM = src.lastModified(), dstM = dst.lastModified();
            // Returns 1 when src is older, which sorts newest first. For example, modified times
            // 100 and 200 give 1, so the file with time 200 comes first.
            return srcM < dstM ? 1 : (srcM > dstM ? -1 : 0);
        }

    }
}

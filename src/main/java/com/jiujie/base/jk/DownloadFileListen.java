package com.jiujie.base.jk;

/**
 * Progress of a file download: prepare, start (total length), loading (loaded bytes, percent),
 * finish (saved path) or fail (message).
 */
public interface DownloadFileListen {

    void onPrepare();

    void onStart(long fileLength);

    void onLoading(long loadedLength, int percent);

    void onFinish(String filePath);

    void onFail(String error);
}

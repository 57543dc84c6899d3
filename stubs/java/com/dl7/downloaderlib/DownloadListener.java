// Replacement for the dl7 downloader's DownloadListener (own code).
package com.dl7.downloaderlib;

import com.dl7.downloaderlib.entity.FileInfo;

/**
 * Replacement for the dl7 downloader's DownloadListener (own code): the stages of one download.
 */
public interface DownloadListener {

    /** the server answered; the total size is known (0 if it did not say) */
    void onStart(FileInfo fileInfo);

    /** more bytes arrived */
    void onUpdate(FileInfo fileInfo);

    /** the download was stopped before it finished */
    void onStop(FileInfo fileInfo);

    /** the file is complete at {@link FileDownloader#getFilePathByUrl(String)} */
    void onComplete(FileInfo fileInfo);

    /** the download was cancelled and its file removed */
    void onCancel(FileInfo fileInfo);

    /** the download failed */
    void onError(FileInfo fileInfo, String errorMsg);
}

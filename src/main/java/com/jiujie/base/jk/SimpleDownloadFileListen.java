package com.jiujie.base.jk;

/**
 * {@link DownloadFileListen} for callers that only need start, finish and fail: prepare and
 * progress are ignored.
 */
public abstract class SimpleDownloadFileListen implements DownloadFileListen {

    @Override
    public void onPrepare() {
    }

    @Override
    public void onLoading(long loadedLength, int percent) {
    }
}

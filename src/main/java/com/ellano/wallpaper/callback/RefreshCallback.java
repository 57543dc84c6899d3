/*
 * Single-method callback fired once a refresh has finished, with no data passed.
 */
package com.ellano.wallpaper.callback;

/**
 * 数据刷新完成的回调
 */
public interface RefreshCallback {
    void onRefreshFinished();
}

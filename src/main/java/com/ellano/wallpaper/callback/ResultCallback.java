/*
 * Generic single-method callback that hands back one result of type T.
 */
package com.ellano.wallpaper.callback;

/**
 * 返回一个结果的回调
 */
public interface ResultCallback<T> {
    void onResult(T result);
}

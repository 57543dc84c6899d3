package com.ellano.wallpaper.callback;

/**
 * 提交 与 结果变化 的回调
 */
public interface SearchCallback {
    void onSubmit(String text);

    void onQueryChanged(String text);
}

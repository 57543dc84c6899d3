package com.ellano.wallpaper.callback;

/**
 * 选中某一项 (页、按钮) 的回调
 */
public interface PageSelectListener {
    void onPageSelected(int position);
}

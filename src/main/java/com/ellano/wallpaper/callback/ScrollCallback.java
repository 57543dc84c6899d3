package com.ellano.wallpaper.callback;

/**
 * 列表(编辑状态)变化的回调
 * > editMode 是否编辑状态, selectSize 选中的条数, itemSize 总条数
 */
public interface ScrollCallback {
    void onScrolled(boolean editMode, int selectSize, int itemSize);
}

package com.ellano.wallpaper.callback;

/**
 * 可编辑列表的操作
 */
public interface ListActionListener extends ScrollCallback {
    /** 某一页是否可以编辑 */
    boolean isItemSelectable(int position);

    /** 全选 或 取消全选 */
    void onEditModeChanged(boolean isEdit);

    /** 删除选中项 */
    void onRefresh();

    /** 切换页 或 编辑状态 */
    void onSelectChanged(int position, boolean selected);
}

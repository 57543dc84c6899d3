/*
 * Adds a long-press edit mode to an activity's RecyclerView. setupRecyclerView must run first,
 * because every other method reads the stored adapter. A long press turns edit mode on, tells the
 * subclass through onEditModeChanged and pads the bottom of the list. Selection, select-all and
 * deletion are passed to the EditableAdapter.
 */
package com.ellano.wallpaper.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dl7.recycler.a.d;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.EditableAdapter;

public abstract class BaseEditActivity extends BaseActivity {

    protected RecyclerView recyclerView;
    protected EditableAdapter adapter;

    private int editBarHeight;

    public void setupRecyclerView(RecyclerView recyclerView, EditableAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;

        // Read once here in pixels; the same value becomes the bottom padding on entering edit
        // mode.
        editBarHeight = getResources().getDimensionPixelSize(R.dimen.edit_layout_height);

        // 设置编辑模式下点击事件
        adapter.setOnItemLongClickListener(new com.dl7.recycler.d.c() {
            @Override
            public boolean a(View view, int position) {
                // 若不在编辑
                if (!BaseEditActivity.this.adapter.isEditMode()) {
                    // 进入编辑模式
                    BaseEditActivity.this.adapter.setEditMode(true);
                    onEditModeChanged(true);
                    BaseEditActivity.this.recyclerView.setPadding(0, 0, 0, editBarHeight);
                }
                // The toggle also runs on the press that opens edit mode, so the pressed item's
                // selection changes on that same press.
                d viewHolder = (d) BaseEditActivity.this.recyclerView.b(view);
                if (viewHolder != null) {
                    BaseEditActivity.this.adapter.toggleItemSelected(position, viewHolder);
                }
                return true;
            }
        });
    }

    /**
     * @return 是否处理了返回键事件
     */
    public boolean exitEditMode() {
        // Clears the bottom padding together with edit mode. When edit mode is already off, it
        // changes nothing and returns false.
        if (adapter.isEditMode()) {
            adapter.setEditMode(false);
            recyclerView.setPadding(0, 0, 0, 0);
            return true;
        }
        return false;
    }

    /**
     * 是否在编辑状态
     */
    public boolean isEditMode() {
        return adapter.isEditMode();
    }

    /**
     * 是否需要全选
     */
    public void setAllSelected(boolean selectAll) {
        adapter.selectAll(selectAll);
    }

    /**
     * 删除选中项
     */
    public void removeSelected() {
        adapter.deleteSelected();
    }

    public abstract void onEditModeChanged(boolean isEdit);
}

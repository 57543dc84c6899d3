/*
 * Fragment version of the long-press edit mode; setupRecyclerView stores the list and adapter and
 * must run before any other method. Entering edit mode also tells the host activity, which is cast
 * to FollowActivity, so this fragment works only inside that activity. hideEditBar sends false to
 * the same host. Selection and deletion go straight to the EditableAdapter.
 */
package com.ellano.wallpaper.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dl7.recycler.a.d;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.EditableAdapter;
import com.ellano.wallpaper.ui.me.collect.FollowActivity;

public abstract class BaseEditFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    protected EditableAdapter adapter;

    private int editBarHeight;

    public void setupRecyclerView(RecyclerView recyclerView, EditableAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;

        // getResources needs the fragment to be attached, so this setup must run after attachment.
        editBarHeight = getResources().getDimensionPixelSize(R.dimen.edit_layout_height);

        // 设置编辑模式下点击事件
        adapter.setOnItemLongClickListener(new com.dl7.recycler.d.c() {
            @Override
            public boolean a(View view, int position) {
                // 若不在编辑
                if (!BaseEditFragment.this.adapter.isEditMode()) {
                    // 进入编辑模式
                    BaseEditFragment.this.adapter.setEditMode(true);
                    ((FollowActivity) getActivity()).setEditMode(true);
                    // Bottom padding of edit_layout_height pixels is set only when edit mode
                    // starts; exitEditMode resets it to 0.
                    BaseEditFragment.this.recyclerView.setPadding(0, 0, 0, editBarHeight);
                }
                d viewHolder = (d) BaseEditFragment.this.recyclerView.b(view);
                if (viewHolder != null) {
                    BaseEditFragment.this.adapter.toggleItemSelected(position, viewHolder);
                }
                return true;
            }
        });
    }

    /**
     * Only the host is told; the adapter's mode and the list padding are left unchanged.
     */
    protected void hideEditBar() {
        ((FollowActivity) getActivity()).setEditMode(false);
    }

    /**
     * @return 是否处理了返回键事件
     */
    public boolean exitEditMode() {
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

}

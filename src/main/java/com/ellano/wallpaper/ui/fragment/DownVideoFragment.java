/*
 * Shows the video files found on disk by DownloadUtils in a three-column grid with no paging or
 * pull-to-refresh, and lets the user pick files in an edit mode and delete them. initData fills
 * dataList and ends the load, which passes through setLoadDataEnd into updateEmptyView. The
 * adapter's RefreshCallback keeps the select-all and delete controls in step with its selection. A
 * delete either prunes dataList or, if any file could not be removed, rescans the disk, and the
 * PageSelectListener is then told to select page 0.
 */
package com.ellano.wallpaper.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.callback.RefreshCallback;
import com.ellano.wallpaper.ui.adapter.DownloadVideoListAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.utils.DownloadUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DownVideoFragment extends BaseListFragment {


    @BindView(R.id.cb_select_all)
    View mSelectAll;

    @BindView(R.id.sb_delete)
    View mBtnDel;
    @BindView(R.id.ll_edit_delete)
    View mEditLayout;
    @BindView(R.id.nd_look)
    View mNoDataLook;
    @BindView(R.id.nd_text)
    TextView mNoDataText;

    private DownloadVideoListAdapter adapter;

    /**
     * Requested edit state; it is stored even before the adapter exists and is pushed to the
     * adapter by setEditMode.
     */
    private boolean editMode;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    private PageSelectListener listener;

    public void setListener(PageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected List analysisData(Object o) {
        return parseData((String) o);
    }

    protected List<String> parseData(String json) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down;
    }


    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        adapter = new DownloadVideoListAdapter(mActivity, dataList);
        // Runs after the adapter changes its selection: select-all shows as checked only when the
        // selected count equals the item count, and delete is enabled once at least one item is
        // picked, so with 9 videos and 9 picked both turn on.
        adapter.setListener(new RefreshCallback() {
            @Override
            public void onRefreshFinished() {
                List<String> selectedItems = adapter.getSelectedItems();
                boolean selectAll = selectedItems.size() == adapter.getCount();
                mSelectAll.setSelected(selectAll);
                mBtnDel.setEnabled(selectedItems.size() > 0);
            }
        });
        return adapter;
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 3;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);
        // Refresh is turned off because the list comes from local files rather than a paged
        // request.
        recyclerViewUtil.setRefreshEnable(false);

        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2),3, true) );
        // Re-applies the stored flag; setEditMode only changes the adapter and edit bar once the
        // adapter has been created.
        setEditMode(editMode);
        mNoDataLook.setVisibility(View.GONE);
        mNoDataText.setText("您尚未下载视频哦");
    }

    @Override
    public void initData() {
        List<String> data = DownloadUtils.getDownloadVideoFiles();
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        // The whole directory listing arrives at once, so the list is marked as finished and no
        // load-more follows.
        setEnd(true);
        setLoadDataEnd(0);
    }

    @Override
    public void setLoadDataEnd(int type) {
        super.setLoadDataEnd(type);
        updateEmptyView();
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.no_data;
    }

    /**
     * Chooses between the no-data tag layout and the list; the edit bar is shown only for a
     * non-empty list whose adapter is in select mode.
     */
    private void updateEmptyView() {
        if (dataList.size() == 0) {
            showTabLayout(true);
        } else {
            showTabLayout(false);
            mEditLayout.setVisibility(adapter.isSelectMode() ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (adapter != null) {
            adapter.setSelectMode(editMode);
            mEditLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);

        }
    }

    @OnClick({R.id.cb_select_all, R.id.sb_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all: {
                // Toggles from the button's current selected state rather than from the adapter,
                // then updates the delete button from the resulting selection.
                boolean selectAll = !mSelectAll.isSelected();
                mSelectAll.setSelected(selectAll);
                adapter.selectAll(selectAll);
                mBtnDel.setEnabled(adapter.getSelectedItems().size() > 0);
                break;
            }
            case R.id.sb_delete: {
                List<String> items = adapter.getSelectedItems();
                if (items != null && items.size() > 0) {
                    boolean deleteResult = true;
                    for (String path : items) {
                        File f = new File(path);
                        // Every selected file is attempted even after a failure; one false result
                        // marks the whole batch as failed.
                        boolean result = f.delete();
                        if (!result) {
                            deleteResult = false;
                        }
                    }
                    // When all deletes succeed, the removed paths are dropped from dataList in
                    // place and edit mode ends; otherwise initData rescans the disk so the grid
                    // shows exactly the files still present.
                    if (deleteResult) {
                        Iterator<String> iterator = dataList.iterator();
                        while (iterator.hasNext()) {
                            String path = iterator.next();
                            if (items.contains(path)) {
                                iterator.remove();
                            }
                        }
                        setEditMode(false);
                        setLoadDataEnd(0);

                    } else {
                        initData();
                    }
                }
                // Runs even when nothing was selected, so a delete tap always reports page 0 to
                // the listener.
                if (listener != null){
                    listener.onPageSelected(0);
                }
                break;
            }

        }
    }

    @Override
    public String getPageName() {
        return "下载-视频";
    }

}

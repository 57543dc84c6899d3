/*
 * A three-column grid of downloaded picture files that is read straight from local storage, not
 * from the server, and reloaded on every notify event. Selection changes in the adapter are
 * forwarded to an optional outside listener as the edit state, the checked count and the total
 * count. Selected files can be deleted from disk: if all deletions succeed the list is trimmed in
 * place, and a partial failure triggers a full reload. Pull-to-refresh stays off, and a no-data
 * child fragment is shown when the list is empty.
 */
package com.ellano.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ScrollCallback;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.ui.adapter.DownloadPhotoListAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.utils.DownloadUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载-图片
 */
public class DownPhotoFragment extends BaseListFragment {


    /**
     * Swapped with the no-data layout by updateNoDataView.
     */
    @BindView(R.id.layout_down_list)
    View mListLayout;
    @BindView(R.id.dl_no_data_layout)
    View mNoDataLayout;

    private DownloadPhotoListAdapter adapter;
    private FragmentDownloadNoData noDataFragment;
    /**
     * Optional. Every call on it is null-checked.
     */
    private ScrollCallback listener;

    @Override
    protected List analysisData(Object result) {
        return parsePhotoList((String) result);
    }

    public void setListener(ScrollCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadPhotoChange(EventBusObject.NotifyEvent event) {
        initData();
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    protected List<String> parsePhotoList(String sdFileName) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        adapter = new DownloadPhotoListAdapter(mActivity, dataList);
        // The adapter's selection callbacks are passed through to the outside listener only when
        // one is set.
        adapter.setSelectListener(new ScrollCallback() {
            @Override
            public void onScrolled(boolean editMode, int checkCount, int childCount) {
                if (DownPhotoFragment.this.listener != null) {
                    DownPhotoFragment.this.listener.onScrolled(editMode, checkCount, childCount);
                }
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
        // Refresh is turned off here, and the override below keeps it off.
        recyclerViewUtil.setRefreshEnable(false);
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2.0F), 3, true));
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        // Whatever argument is given, refresh stays disabled, because the list comes from disk.
        super.setRefreshEnable(false);
    }

    @Override
    public void initData() {
        setLoading();
        // The loading is synchronous, and a null result is treated as an empty list.
        List<String> files = DownloadUtils.getDownloadPhotoFiles();
        dataList.clear();
        if (files != null) {
            dataList.addAll(files);
        }
        // There are no further pages, since all files are loaded at once.
        setEnd(true);
        setLoadDataEnd(0);
        if (listener != null) {
            // After a reload the listener sees no checked items and the new total count.
            listener.onScrolled(false, 0, dataList.size());
        }
    }

    @Override
    public void setLoadDataEnd(int loadState) {
        super.setLoadDataEnd(loadState);
        // The empty view is re-evaluated after every load, including the one after a deletion.
        updateNoDataView();
    }

    private void updateNoDataView() {
        if (dataList.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mListLayout.setVisibility(View.GONE);
            if (noDataFragment == null) {
                noDataFragment = new FragmentDownloadNoData();
                // Added once. Unlike the collected-photo page this uses plain commit.
                getChildFragmentManager().beginTransaction().add(R.id.dl_no_data_layout, noDataFragment).commit();
            }
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mListLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This calls the adapter's setEditMode and reports the adapter's selected count and item count
     * to the listener.
     */
    public void setAllChecked(boolean isAll) {
        if (adapter != null) {
            adapter.setEditMode(isAll);
            if (listener != null) {
                listener.onScrolled(false, adapter.getSelectedItems().size(), adapter.getCount());
            }
        }
    }

    @Override
    public String getPageName() {
        return "下载-图片";
    }


    /**
     * 删除选中文件
     */
    public void deleteSelectedFiles() {
        // The adapter must already exist, because there is no null check on it here. With nothing
        // selected the method does nothing.
        List<String> filePaths = adapter.getSelectedItems();
        if (filePaths != null && filePaths.size() > 0) {
            boolean result = true;
            int deletedCount = 0;
            for (String path : filePaths) {
                // For example, with 3 selected files of which 2 are deleted, result becomes false
                // and deletedCount is 2, so the partial-failure branch runs.
                if (!new File(path).delete()) {
                    result = false;
                } else {
                    deletedCount++;
                }
            }
            if (result) {
                // The iterator's remove avoids a ConcurrentModificationException while trimming
                // the shared list in place.
                Iterator<String> it = dataList.iterator();
                while (it.hasNext()) {
                    String s = it.next();
                    if (filePaths.contains(s)) {
                        it.remove();
                    }
                }
                // After a full success the selection is cleared and the view refreshed, with no
                // re-read from disk.
                setAllChecked(false);
                setLoadDataEnd(0);
                UIHelper.showToastShort(mActivity, "删除成功");
            } else {
                if (deletedCount == 0) {
                    UIHelper.showToastShort(mActivity, "删除失败");
                } else {
                    UIHelper.showToastShort(mActivity, "部分删除失败，请重试");
                    // A partial success leaves dataList out of step with the disk, so it is
                    // rebuilt from storage.
                    initData();//部分删除成功 重新加载
                }
            }
        }
    }

    public void setEditMode(boolean editMode) {
        if (adapter != null) {
            // This forwards to the adapter's selectAll, and does nothing before the adapter
            // exists.
            adapter.selectAll(editMode);
        }
    }
}

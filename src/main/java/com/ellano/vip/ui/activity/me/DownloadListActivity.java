/*
 * Screen that lists downloaded images as a two-column grid, with multi-select deletion. initData
 * scans every directory from VipApi.getCachedList for image files, sorts them and fills filePaths,
 * the list handed to PicturePathAdapter. refreshViews then picks between the empty layout and the
 * list and sets the title's edit/cancel button. The select-all box and the delete button are the
 * two click targets handled in onClick. onDownloadListChange reruns the scan whenever a ResetEvent
 * arrives.
 */
package com.ellano.vip.ui.activity.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.activity.BaseListActivity;
import com.jiujie.base.util.FileComparator;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.adapter.PicturePathAdapter;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.SuffixFilter;
import com.ellano.vip.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 美图缓存列表
 *
 */
public class DownloadListActivity extends BaseListActivity implements View.OnClickListener {

    private PicturePathAdapter adapter;
    /**
     * Absolute paths of the images shown. The adapter is built over this list, and the scan and
     * delete steps rewrite it in place.
     */
    private List<String> filePaths = new ArrayList<>();

    private View listLayout;
    private View editBar;
    private View deleteButton;
    private View selectAllBox;
    private TextView emptyText;
    private View emptyLookView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listLayout = findViewById(R.id.layout_down_list);
        editBar = findViewById(R.id.ll_edit_delete);
        deleteButton = findViewById(R.id.sb_delete);
        selectAllBox = findViewById(R.id.cb_select_all);
        emptyText = findViewById(R.id.nd_text);
        emptyLookView = findViewById(R.id.nd_look);
        selectAllBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        ViewUtils.setStatusBarMode(mActivity);
        // initViews calls setEditMode, which uses adapter, so getAdapter must already have run
        // before this point.
        initViews();
        setupTitle();
        initData();
    }

    /**
     * Delivered on the main thread, so the rescan and the view updates here stay on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadListChange(EventBusObject.ResetEvent event) {
        initData();
    }

    private void setupTitle() {
        mTitle.setLeftButtonBack(R.drawable.vip_fanhui);
        mTitle.setTitleText("我的下载");
    }

    private void initViews() {
        emptyText.setText("主人，您还未下载相关美图哦~");
        emptyLookView.setVisibility(View.GONE);
        // Nothing is fetched from a server, so pull-to-refresh is turned off and refresh() and
        // loadMore() are left empty.
        recyclerViewUtil.setRefreshEnable(false);
        setEditMode(false);
        recyclerViewUtil.getRecyclerView().setPadding(UIHelper.dip2px(mActivity, 4.0F), 0, 0, 0);
    }

    @Override
    public int getRecycleViewType() {
        // Together with getRecycleViewGridNum returning 2, this lays the images out as a
        // two-column grid.
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 2;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new PicturePathAdapter(mActivity, filePaths);
        adapter.setOnSelectionChangedListener(new PicturePathAdapter.OnSelectionChangedListener() {

            // Keeps the bottom bar in step with the selection. With 3 of 3 items selected the
            // select-all box turns on, and with 0 selected the delete button is disabled.
            @Override
            public void onSelectionChanged() {
                List<String> selectedPaths = adapter.getSelectedPaths();
                boolean isAllSelected = selectedPaths.size() == adapter.getCount();
                selectAllBox.setSelected(isAllSelected);
                deleteButton.setEnabled(selectedPaths.size() > 0);

            }
        });
        return adapter;
    }

    @Override
    public void initData() {
        // Cleared first so that each rescan, including one from a ResetEvent, rebuilds the list
        // without duplicates.
        filePaths.clear();
        for (String path : VipApi.getCachedList()) {
            addImagesFromDir(path);
        }
        if (filePaths.size() > 0) {
            // Paths are wrapped as File objects so FileComparator can order them, then written
            // back as absolute paths.
            List<File> files = new ArrayList<>();
            for (String filePath : filePaths) {
                files.add(new File(filePath));
            }
            List<File> temp = sortFiles(files);
            filePaths.clear();
            for (File file : temp) {
                filePaths.add(file.getAbsolutePath());
            }
        }
        // The list is always complete after one scan, so it is marked as ended and no paging is
        // attempted.
        setEnd(true);
        refreshViews();
    }

    private List<File> sortFiles(List<File> files) {
        // Null or empty lists are returned unchanged without sorting.
        if (files != null && files.size() != 0) {
            Collections.sort(files, new FileComparator(true));
        }
        return files;
    }

    private void addImagesFromDir(String dir) {
        File f = new File(dir);
        // Missing paths and plain files are skipped, so a stale cache entry adds nothing.
        if (!f.exists() || !f.isDirectory()) {
            return;
        }
        // Only names matching the image suffixes passed to SuffixFilter are returned. f.list can
        // return null, which the next check handles.
        String[] files = f.list(
                new SuffixFilter(".png", ".jpg", ".jpeg", ".PNG", ".JPG", ".JPEG"));
        if (files != null && files.length > 0) {
            for (String file : files) {
                // Any name containing "user" is excluded. For example, "user_1.jpg" is skipped
                // while "a.jpg" is kept.
                if (file.contains("user")) {
                    continue;
                }
                file = new File(dir, file).getAbsolutePath();
                filePaths.add(file);
            }
        }
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.vip_no_data;
    }

    private void refreshViews() {
        // With no images, showTabLayout(true) shows the empty state and the title's right button
        // text is cleared.
        if (filePaths.size() == 0) {
            showTabLayout(true);
            mTitle.setRightTextButtonText(null);
        } else {
            showTabLayout(false);
            listLayout.setVisibility(View.VISIBLE);
            editBar.setVisibility(adapter.isMultiSelectMode() ? View.VISIBLE : View.GONE);
            boolean isEdit = adapter.isMultiSelectMode();
            mTitle.setRightTextButtonText(isEdit ? "取消" : "编辑");
            // The title button flips the adapter's multi-select mode. For example, pressing "编辑"
            // enters edit mode and relabels the button "取消".
            mTitle.setRightTextButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isEdit = !adapter.isMultiSelectMode();
                    mTitle.setRightTextButtonText(isEdit ? "取消" : "编辑");
                    setEditMode(isEdit);
                }
            });
            setLoadDataEnd(0);
            recyclerViewUtil.setFooterEnable(false);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadMore() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_activity_down;
    }

    private void setEditMode(boolean isEdit) {
        // The adapter mode and the bottom bar visibility are changed together so that the bar only
        // shows while items can be selected.
        adapter.setMultiSelectMode(isEdit);
        editBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cb_select_all) {
            // The box's own selected state holds the toggle, and the adapter is told to select or
            // clear every item to match.
            boolean selectAll = !selectAllBox.isSelected();
            selectAllBox.setSelected(selectAll);
            adapter.setAllSelected(selectAll);
            deleteButton.setEnabled(adapter.getSelectedPaths().size() > 0);
        } else if (id == R.id.sb_delete) {
            ViewUtils.showDialog(mActivity);
            boolean allSuccess = true;
            for (String path : adapter.getSelectedPaths()) {
                File file = new File(path);
                // A path is removed from filePaths only after its file is really deleted, and
                // every matching entry is removed. Files that fail to delete stay listed.
                if (file.delete()) {
                    Iterator<String> iterator = filePaths.iterator();
                    while (iterator.hasNext()) {
                        String string = iterator.next();
                        if (string.equals(path)) {
                            iterator.remove();
                        }
                    }

                } else {
                    allSuccess = false;
                }
            }
            if (allSuccess) {
                UIHelper.showToastShort(mActivity, "删除成功");
                // After full success multi-select mode ends. After any failure it stays on so the
                // leftover files can be selected again. refreshViews then updates the bar and the
                // title to match.
                adapter.setMultiSelectMode(false);
            } else {
                UIHelper.showToastShort(mActivity, "部分删除失败，请重试");
                adapter.setMultiSelectMode(true);
            }
            ViewUtils.dismissDialog(mActivity);
            refreshViews();
        }
    }
}

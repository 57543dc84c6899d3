/*
 * Lists downloaded photos and offers an edit mode for selecting and deleting them. initData reads
 * the paths from DownloadUtils.getDownloadFiles and either fills the adapter or shows the empty
 * panel. initViews hands the adapter to BaseEditActivity.setupRecyclerView, wraps it in a
 * CollectWrapperAdapter, and gives it a callback that deletes the file at a given position.
 * Select-all, delete and the edit toggle go through BaseEditActivity's setAllSelected,
 * removeSelected and handleBackPress. EditEvent posts refresh the select-all and delete buttons.
 */
package com.ellano.wallpaper.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.aa;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.CollectWrapperAdapter;
import com.ellano.wallpaper.adapter.DownloadAdapter;
import com.ellano.wallpaper.local.event.EditEvent;
import com.ellano.wallpaper.ui.base.BaseEditActivity;
import com.ellano.wallpaper.utils.DownloadUtils;
import com.ellano.wallpaper.utils.ListUtils;
import com.ellano.wallpaper.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadActivity extends BaseEditActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.btn_select_all)
    TextView mBtnSelectAll;
    @BindView(R.id.btn_select_del)
    TextView mBtnSelectDel;
    @BindView(R.id.fl_del_layout)
    FrameLayout mFlDelLayout;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_empty_desc)
    FrameLayout mFlEmptyDesc;

    private DownloadAdapter adapter2;

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadActivity.class);
        context.startActivity(intent);
        // Logs an analytics event only when the screen is opened through this helper.
        MobclickAgent.onEvent(context,"downloadmanager","下载管理");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("我的下载");
        adapter2 = new DownloadAdapter(this);
        setupRecyclerView(mRvList, adapter2);
        CollectWrapperAdapter headerWrapper = new CollectWrapperAdapter(adapter2);
        com.dl7.recycler.c.d.a(this, mRvList, headerWrapper, 3);
        mRvList.setItemAnimator(new jp.wasabeef.recyclerview.b.h());
        adapter2.a(new com.dl7.recycler.d.d() {
            @Override
            public void a(int position) {
                // Deletion goes by the file name that StringUtils.clipFileName takes from the
                // stored path, not by the full path.
                String path = adapter2.h(position);
                String name = StringUtils.clipFileName(path);
                DownloadUtils.delDownloadPhoto(name);
                // When adapter2.q() holds exactly one entry, this deletion leaves nothing to show.
                // Edit mode is then turned off if handleBackPress returns true, and the empty
                // panel replaces the list.
                if (adapter2.q().size() == 1) {
                    if (DownloadActivity.this.handleBackPress()) {
                        DownloadActivity.this.onEditModeChanged(false);
                    }
                    mRvList.setVisibility(View.GONE);
                    mFlEmptyDesc.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        List<String> photos = DownloadUtils.getDownloadFiles();
        // With no downloads the adapter is never filled, and the empty panel is shown in place of
        // the list.
        if (ListUtils.isEmpty(photos)) {
            mRvList.setVisibility(View.GONE);
            mFlEmptyDesc.setVisibility(View.VISIBLE);
        } else {
            adapter2.a(photos);
        }
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        // The delete bar and the edit button are visible only in edit mode and hidden otherwise.
        mFlDelLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mTvEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 选择状态刷新
     */
    private void updateSelectState(EditEvent event) {
        // Status 401 disables the delete button and any other value enables it. Only 403 marks
        // select-all as selected with the "取消全选" label, so the next tap on it passes false to
        // setAllSelected.
        mBtnSelectDel.setEnabled(event.checkStatus != 401);
        mBtnSelectAll.setText(event.checkStatus == 403 ? "取消全选" : "全选");
        mBtnSelectAll.setSelected(event.checkStatus == 403);
    }

    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.btn_select_all, R.id.btn_select_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back first leaves edit mode when handleBackPress returns true, and closes the
                // screen only otherwise.
                if (handleBackPress()) {
                    onEditModeChanged(false);
                } else {
                    finish();
                }
                break;
            case R.id.tv_edit:
                if (handleBackPress()) {
                    onEditModeChanged(false);
                }
                break;
            case R.id.btn_select_all:
                // The toggle reads the button's selected flag, which updateSelectState keeps
                // matching EditEvent status 403.
                setAllSelected(!mBtnSelectAll.isSelected());
                break;
            case R.id.btn_select_del:
                removeSelected();
                break;
        }
    }

    /**
     * Runs on the main thread, as view updates require, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditEvent event) {
        updateSelectState(event);
    }

    @Override
    public void onCreate(@aa Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.a().b(this)) {
            EventBus.a().a(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.a().b(this)) {
            EventBus.a().c(this);
        }
        super.onDestroy();
    }
}

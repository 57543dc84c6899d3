/*
 * A three-column grid of collected videos that loads 24 items per page from the server and
 * refreshes from page 1 when a matching event-bus text event arrives. An edit-mode flag can be set
 * before or after the adapter exists; it is stored and pushed to the adapter once one is created.
 * When a load leaves the list empty, the base class's tag layout shows a no-data view with a
 * custom message.
 */
package com.ellano.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.model.VipVideoListData;
import com.ellano.wallpaper.ui.adapter.vip.VipVideoAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectVideoFragment extends BaseListFragment {
    @BindView(R.id.nd_look)
    View mNoDataLook;
    @BindView(R.id.nd_text)
    TextView mNoDataText;


    private VipVideoAdapter adapter;

    /**
     * The flag is stored so that a value set before the views exist is still applied in initUI.
     */
    private boolean editMode;
    private PageSelectListener listener;

    @Override
    protected List analysisData(Object result) {
        return toVideoList((VipVideoListData) result);
    }

    public void setListener(PageSelectListener listener) {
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
    public void onCollectVideoChange(EventBusObject.TextEvent event) {
        // A refresh is skipped when the event's value equals getClassName(), and any other value
        // reloads from page 1.
        if (!event.getValue().equals(getClassName())) {
            refresh();
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    protected List<VipVideo> toVideoList(VipVideoListData data) {
        return data.getData().getInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        adapter = new VipVideoAdapter(mActivity, dataList);
        adapter.setHideUserInfo(true);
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
        // The page size is set here, and the three requests below read it.
        size = 24;
        ButterKnife.bind(this, mView);
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2.0F), 3, true));
        // This re-applies any edit mode set before the adapter was created.
        setEditMode(editMode);
        // The no-data layout is reused here with its look button hidden and a video-specific
        // message.
        mNoDataLook.setVisibility(View.GONE);
        mNoDataText.setText("您尚未收藏视频哦");
    }

    @Override
    public void initData() {
        page = 1;
        HttpManager.get().getVipCollectVideos(page, size, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getVipCollectVideos(page, size, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        HttpManager.get().getVipCollectVideos(page, size, new ListDataCallback(2));
    }

    @Override
    public void setLoadDataEnd(int loadState) {
        super.setLoadDataEnd(loadState);
        updateNoDataView();
    }

    @Override
    public int getTagLayoutId() {
        // This layout is what showTabLayout(true) displays when the list is empty.
        return R.layout.no_data;
    }

    private void updateNoDataView() {
        if (dataList.size() == 0) {
            // The tag layout is shown exactly when no videos are loaded and hidden otherwise.
            showTabLayout(true);
        } else {
            showTabLayout(false);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The mode is always stored, but it reaches the adapter only if one exists; otherwise initUI
     * applies it later.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }
    }

    @Override
    public String getPageName() {
        return "收藏-视频";
    }

}

/*
 * Shows a two-column list of the newest videos, fetched page by page, and adds one placeholder
 * entry at the position given by the app's init info when access is not allowed. initData and
 * refresh reset the page and the placeholder count before asking for page 1, while loadMore moves
 * on to the next page. Each response comes back through analysisData, which wraps the videos.
 * Login and logout events trigger a refresh, so the placeholder decision follows the new access
 * state.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.ellano.vip.R;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.bean.VideoListData;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseInsideListFragment;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVipVideoNewest extends BaseInsideListFragment {
    @Override
    protected List analysisData(Object data) {
        VideoListData data1 = (VideoListData) data;
        return parseVideoList(data1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy so the login and logout handlers stop once
        // the fragment is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.LoginEvent2 event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(EventBusObject.LogoutEvent event) {
        refresh();
    }

    // 已插入的占位条目数
    private int insertedAdCount;

    protected List<ListItemWrapper> parseVideoList(VideoListData data) {
        List<VideoInfo> vedio = data.getData().getInfo();
        if (vedio != null) {
            List<ListItemWrapper> temps = new ArrayList<>();
            for (VideoInfo info : vedio) {
                // Each video is wrapped with type 0, while placeholders use the no-argument
                // wrapper.
                temps.add(new ListItemWrapper(info, 0));
                // 插入一条占位条目
                if (dataList.size() + temps.size() - insertedAdCount == AppInfo.getAppInitInfo().getVideo_newest() && !VipApi.isAccessAllowed()) {
                    temps.add(new ListItemWrapper());
                    insertedAdCount++;
                }
            }
            return temps;
        }
        // Returns null when the response carries no video list.
        return null;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        MediaListAdapter adapter = new MediaListAdapter(mActivity, dataList);
        // The adapter's lock position is the same init-info value that places the placeholder.
        adapter.setLockPosition(AppInfo.getAppInitInfo().getVideo_newest());
        return adapter;
    }

    @Override
    protected void initUI() {
        int leftRight = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        // Spacing comes from the photo_jg dimension and uses the same column count, 2, that
        // getRecycleViewGridNum returns.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(leftRight, getRecycleViewGridNum(), false));
    }

    @Override
    public int getRecycleViewType() {
        return VipApi.shouldShowBanner() ? 1 : 0;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 2;
    }

    @Override
    public void initData() {
        insertedAdCount = 0;
        page = 1;
        // Callback tag 0 is used here, 1 in refresh and 2 in loadMore, so the shared base callback
        // can tell the three loads apart.
        SingletonHttpMethods.buildBaseParams().getNewVideos(page, size, new BaseListFragment.FragmentListCallback(0));
    }

    @Override
    public void refresh() {
        insertedAdCount = 0;
        page = 1;
        SingletonHttpMethods.buildBaseParams().getNewVideos(page, size, new BaseListFragment.FragmentListCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        SingletonHttpMethods.buildBaseParams().getNewVideos(page, size, new BaseListFragment.FragmentListCallback(2));
    }
}

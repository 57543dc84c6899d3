/*
 * Shows the hot picture list as the first page of the picture home pager. It uses the base list's
 * paging: initData and refresh reset page to 1 and loadMore moves to the next page, and each
 * passes a different callback code (0, 1, 2). Login and logout events delivered on the main thread
 * trigger a refresh, so the list is reloaded whenever the signed-in state changes.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.PhotoMultipleInfo;
import com.ellano.vip.bean.PhotoMultipleListData;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseInsideListFragment;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVipPhotoHot extends BaseInsideListFragment {
    @Override
    protected List analysisData(Object result) {
        return toItems((PhotoMultipleListData) result);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the fragment's whole lifetime, so login changes are caught even
        // while another tab is showing.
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

    /**
     * Returns null when the info list is null. Otherwise each PhotoMultipleInfo becomes one
     * wrapped item, in server order.
     */
    protected List<ListItemWrapper> toItems(PhotoMultipleListData listData) {
        List<PhotoMultipleInfo> datas = listData.getData().getInfo();
        List<ListItemWrapper> items = null;
        if (datas != null) {
            items = new ArrayList<>();
            for (PhotoMultipleInfo photoInfo : datas) {
                items.add(new ListItemWrapper(photoInfo));
            }
        }
        return items;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        MediaListAdapter mediaListAdapter = new MediaListAdapter(mActivity, dataList);
        // The lock position is read from the app init info each time an adapter is built.
        mediaListAdapter.setLockPosition(AppInfo.getAppInitInfo().getPhoto_hot());
        return mediaListAdapter;
    }

    @Override
    protected void initUI() {
    }

    @Override
    public void initData() {
        page = 1;
        SingletonHttpMethods.buildBaseParams().getHotPictures(page, size, new BaseListFragment.FragmentListCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        SingletonHttpMethods.buildBaseParams().getHotPictures(page, size, new BaseListFragment.FragmentListCallback(1));
    }

    @Override
    public void loadMore() {
        // The page is raised before the request. After the initial load of page 1, the first
        // load-more asks for page 2.
        page = page + 1;
        SingletonHttpMethods.buildBaseParams().getHotPictures(page, size, new BaseListFragment.FragmentListCallback(2));
    }
}

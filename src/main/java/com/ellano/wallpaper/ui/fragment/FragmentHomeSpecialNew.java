/*
 * Drives the specials tab of the home screen: a single-column list of special entries fetched ten
 * per page from getSpecialList and shown through SpecialAdapter. initData, refresh and loadMore
 * set the page counter and request a page, and convertSpecials passes the service's list through
 * unchanged. EventBus keeps the list current: a follow-state event updates the matching entry in
 * place, and any LoginEvent reloads page 1.
 */
package com.ellano.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.SpecialInfo;
import com.ellano.wallpaper.model.SpecialListData;
import com.ellano.wallpaper.ui.adapter.SpecialAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHomeSpecialNew extends BaseListFragment {

    @Override
    protected List analysisData(Object data) {
        SpecialListData specialListData = (SpecialListData) data;
        return convertSpecials(specialListData);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {
        // Ten entries per page, separated by a 10dp divider in a single column.
        this.size = 10;

        MyItemDecoration divider = new MyItemDecoration(UIHelper.dip2px(mActivity, 10.0F), 1, true);
        recyclerViewUtil.getRecyclerView().addItemDecoration(divider);
    }

    @Override
    public int getRecycleViewType() {
        return 0;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 3;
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
    public void onAttentionDataChange(EventBusObject.SpecialInfoEvent event) {
        SpecialInfo info = event.getInfo();
        if (dataList.contains(info)) {
            int position = dataList.indexOf(info);
            SpecialInfo data = (SpecialInfo) dataList.get(position);
            data.setIs_follow(event.isFlag());

            notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Unlike the other home tabs, this one reloads on every login event without checking
        // whether any state changed.
        refresh();
    }

    @Override
    public void initData() {
        page = 1;
        // Mode 0 is the first load; refresh passes 1 and loadMore passes 2.
        HttpManager.get().getSpecialList(page, size,
                new ListDataCallback(0));

    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getSpecialList(page, size,
                new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        HttpManager.get().getSpecialList(page, size,
                new ListDataCallback(2));
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        SpecialAdapter adapter = new SpecialAdapter(mActivity, dataList, getClassName());
        return adapter;
    }

    /**
     * Returns the service's list itself, or null when the response or its data is null.
     */
    protected List<SpecialInfo> convertSpecials(SpecialListData specialListData) {
        List<SpecialInfo> dataList = null;
        if (specialListData != null && specialListData.getData() != null) {
            List<SpecialInfo> list = specialListData.getData().getInfo();
            dataList = list;
        }
        return dataList;
    }

    @Override
    public String getPageName() {
        return "首页-专题";
    }
}

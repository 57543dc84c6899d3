/*
 * Drives the featured tab of the home screen: a three-column grid of pictures fetched 24 per page
 * from getChoicePictures, with ads placed among the pictures at fixed counts. initData, refresh
 * and loadMore set the page counter and request a page, and analysisData turns each response into
 * WallpaperItems through convertPictures. A LoginEvent that changes the isVip2 state scrolls to
 * the top and reloads page 1.
 */
package com.ellano.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureListData;
import com.ellano.wallpaper.model.WallpaperItem;
import com.ellano.wallpaper.ui.adapter.FragmentHomeRecommendAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.util.AdUtil;
import com.ellano.wallpaper.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页精选
 *
 */
public class FragmentHomeSelectNew extends BaseListFragment {

    private FragmentHomeRecommendAdapter adapter;
    /**
     * Last isVip2 value, first recorded in initData; login events that leave it unchanged do
     * nothing.
     */
    private boolean loggedIn;

    @Override
    protected List analysisData(Object data) {
        PictureListData recommendListData = (PictureListData) data;
        return convertPictures(recommendListData);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {

        // 24 pictures per page make eight full rows of three; there is no header, so no position
        // is exempt from spacing.
        size = 24;

        MyItemDecoration itemDecoration = new MyItemDecoration(UIHelper.dip2px(mActivity, 2.0F), 3, false);
        recyclerViewUtil.getRecyclerView().addItemDecoration(itemDecoration);

        AppHelper.bindAdScrollListener(recyclerViewUtil, adapter, dataList);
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
    public void onEventMainThread(LoginEvent event) {
        if (loggedIn != AppHelper.isVip2()) {
            loggedIn = AppHelper.isVip2();
            moveToTop();
            refresh();
        }
    }

    @Override
    public void initData() {
        loggedIn = AppHelper.isVip2();
        page = 1;
        // Mode 0 is the first load; refresh uses 1 and loadMore uses 2.
        HttpManager.get().getChoicePictures(page, size,
                new ListDataCallback(0));
    }

    /**
     * Ads placed in dataList since it was last empty; they are subtracted so that ad positions
     * depend on pictures alone.
     */
    private int adCount;

    /**
     * Uses the same placement rule as the recommend tab: an ad follows picture counts 12, 36, 60
     * and so on across pages. Example: page 1 gives 24 pictures plus one ad after the 12th, which
     * makes 25 items and adCount 1; on page 2 the 12th picture makes n = 25 + 12 - 1 = 36, and
     * another ad follows. A null response, data or info list yields null instead of a list.
     */
    protected List<WallpaperItem> convertPictures(PictureListData recommendListData) {

        if (dataList.size() == 0) {
            adCount = 0;
        }

        List<WallpaperItem> dataList = null;
        if (recommendListData != null) {
            if (recommendListData.getData() == null) {
                return dataList;
            }
            if (recommendListData.getData().getInfo() == null) {
                return dataList;
            }
            dataList = new ArrayList<>();
            List<PictureInfo> list = recommendListData.getData().getInfo();
            for (PictureInfo info : list) {
                dataList.add(new WallpaperItem(info));
                //第12条图片后插入广告，之后每24条插入一条
                if (this.dataList.size() + dataList.size() - adCount > 0
                        && (this.dataList.size() + dataList.size() - adCount == 12
                        || (this.dataList.size() + dataList.size() - adCount - 12) % 24 == 0)) {
                    AdData adData = AdUtil.getNextTencentAd();
                    if (adData != null) {
                        dataList.add(new WallpaperItem(adData));
                        adCount++;
                    }
                }
            }
        }
        return dataList;
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getChoicePictures(page, size,
                new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        HttpManager.get().getChoicePictures(page, size,
                new ListDataCallback(2));
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        adapter = new FragmentHomeRecommendAdapter(mActivity, dataList);
        adapter.setStatEnabled(true);
        return adapter;
    }

    @Override
    public String getPageName() {
        return "首页-精选";
    }
}

/*
 * Drives the recommend tab of the home screen: a three-column picture grid under a header view
 * that holds tags and banners, with ads placed among the pictures at fixed counts. Three requests
 * fill the screen on their own: header tags, banners and the first page of pictures. Each success
 * sets its own loaded flag, and the loading state ends only once all three are set. A failure
 * clears its flag, so a later initData call requests only what is still missing, and interest or
 * login events trigger a reload.
 */
package com.ellano.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.OnTouchListen;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.HomeBannerListData;
import com.ellano.wallpaper.model.HomeHeaderTagListData;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureListData;
import com.ellano.wallpaper.model.WallpaperItem;
import com.ellano.wallpaper.ui.adapter.FragmentHomeRecommendAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.ui.model.HomeNewMissHeaderModel;
import com.ellano.wallpaper.util.AdUtil;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页推荐
 *
 */
public class FragmentHomeRecommendNew extends BaseListFragment {

    private FragmentHomeRecommendAdapter adapter;
    /**
     * Holds the header's tags and banners; it stays null until getAdapter has built the header
     * view.
     */
    private HomeNewMissHeaderModel headerModel;

    /**
     * Last seen AppHelper.isVip2() value, so onLogin reloads only when that value actually
     * changes.
     */
    private boolean loggedIn;

    @Override
    protected List analysisData(Object data) {
        PictureListData recommendListData = (PictureListData) data;
        return convertPictures(recommendListData);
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
    public void onInterestChange(EventBusObject.ClearEvent event) {
        // A ClearEvent re-reads the stored interest key, falling back to an empty string when none
        // is saved, then reloads page 1 with it.
        interestKey = PreferencesUtils.getString(mActivity, "InterestKey", "");
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Acts only when the isVip2 state has changed: it scrolls up, reloads the header banners
        // and refetches page 1, and the header tags are left as they are.
        if (loggedIn != AppHelper.isVip2()) {
            loggedIn = AppHelper.isVip2();
            moveToTop();
            refreshHeader();
            refresh();
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {
        loggedIn = AppHelper.isVip2();

        // 21 pictures per page fill seven full rows of the three-column grid.
        size = 21;

        MyItemDecoration itemDecoration = new MyItemDecoration(UIHelper.dip2px(mActivity, 2.0F), 3, false);
        // Position 0 is the header view added in getAdapter, so it gets no grid spacing.
        itemDecoration.addForceNoSpacingPosition(0);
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
    public void initData() {
        // Shows the loading state if any of the three parts is still missing; parts already loaded
        // are not requested again.
        if (!headerLoaded || !bannerLoaded || dataList.size() == 0) {
            setLoading();
        }
        if (!headerLoaded) {
            loadHeaderTags();
        }
        if (!bannerLoaded) {
            loadBanners();
        }
        if (dataList.size() == 0) {
            // The interest key is read on first load and again when the interests change;
            // refresh and loadMore reuse the stored value.
            interestKey = PreferencesUtils.getString(mActivity, "InterestKey", "");
            page = 1;
            // Mode 0 marks the first load; refresh passes 1 and loadMore passes 2.
            HttpManager.get().getRecommendPictures(page, size, interestKey, new ListDataCallback(0));
        }

    }

    /**
     * Set on success and cleared on failure by the matching request; setLoadingEnd waits for all
     * three.
     */
    private boolean headerLoaded;
    private boolean bannerLoaded;
    /**
     * Set in convertPictures whenever a page is parsed, even when the response is null.
     */
    private boolean listLoaded;

    private void loadHeaderTags() {
        HttpManager.get().getHeadTags(new HttpSubscriber() {
            @Override
            public void onSucceed(Object data) {
                applyHeaderTags((HomeHeaderTagListData) data);
            }

            public void applyHeaderTags(HomeHeaderTagListData homeHeaderTagListData) {
                headerLoaded = true;
                showHeaderTags(homeHeaderTagListData.getData().getInfo());
                setLoadingEnd();
            }

            @Override
            public void onFail(String stat) {
                headerLoaded = false;
                setLoadingFail();
            }
        });
    }

    private void loadBanners() {
        HttpManager.get().getHeadBanners(new HttpSubscriber() {
            @Override
            public void onSucceed(Object data) {
                applyBanners((HomeBannerListData) data);
            }

            public void applyBanners(HomeBannerListData homeBannerListData) {
                bannerLoaded = true;
                showBanners(homeBannerListData.getData().getInfo());
                setLoadingEnd();
            }

            @Override
            public void onFail(String stat) {
                bannerLoaded = false;
                setLoadingFail();
            }
        });
    }

    @Override
    public void loadMore() {
        page++;
        HttpManager.get().getRecommendPictures(page, size, interestKey,
                new ListDataCallback(2));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getRecommendPictures(page, size, interestKey,
                new ListDataCallback(1));
    }

    /**
     * Number of ads already placed in dataList, reset only when dataList is empty, so that
     * positions count pictures alone.
     */
    private int adCount;
    private String interestKey;

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        adapter = new FragmentHomeRecommendAdapter(mActivity, dataList);

        adapter.addHeaderView(createHeaderView());
        adapter.setSingleMode(true);

        return adapter;
    }

    /**
     * Wraps each picture in a WallpaperItem and places an ad from AdUtil after picture counts 12,
     * 36, 60 and so on, counted across every page already held. The count n is the held size plus
     * the new items so far, minus adCount. Example: page 1 brings 21 pictures and an ad after the
     * 12th, which gives 22 items and adCount 1; on page 2 the 15th picture gives n = 22 + 15 - 1 =
     * 36, so the next ad follows it. When no ad is available the slot is skipped, and a null
     * response returns null.
     */
    protected List<WallpaperItem> convertPictures(PictureListData recommendListData) {

        if (dataList.size() == 0) {
            adCount = 0;
        }

        listLoaded = true;

        // The local list shadows the field; this.dataList below is the list already held by the
        // fragment.
        List<WallpaperItem> dataList = recommendListData != null ? new ArrayList<>() : null;
        if (recommendListData != null) {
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

    private View createHeaderView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.frag_home_header_new, null);
        headerModel = new HomeNewMissHeaderModel(mActivity, view);
        headerModel.setTouchListen(new OnTouchListen() {
            @Override
            public void onTouch(boolean enable) {
                // While the header reports a touch, pull-to-refresh is switched off so header
                // gestures are not taken as a refresh.
                setRefreshEnable(!enable);
            }
        });
        return view;
    }

    private void showHeaderTags(List<HomeHeaderTagListData.InfoBean> homeTagList) {
        headerModel.setTags(homeTagList);
    }

    private void showBanners(List<HomeBannerListData.InfoBean> homeBannerList) {
        headerModel.setBannerList(homeBannerList);
    }

    private void refreshHeader() {
        // onLogin can arrive before getAdapter has created the header model.
        if (headerModel != null) {
            headerModel.reloadBanners();
        }
    }

    // 标签、轮播图和列表都加载成功后才结束加载状态
    @Override
    public void setLoadingEnd() {
        if (headerLoaded && bannerLoaded && listLoaded) {
            super.setLoadingEnd();
        }
    }

    @Override
    public String getPageName() {
        return "首页-推荐";
    }
}

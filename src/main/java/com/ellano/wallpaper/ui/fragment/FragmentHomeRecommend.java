/*
 * Shows the recommended-wallpaper grid under a header made of a banner carousel, its indicator
 * dots and a tag list. initData starts up to three independent requests for tags, banners and the
 * first picture page, and each success sets its own flag. The overridden setLoadingEnd clears the
 * loading state only after all three flags are true. Each picture page passes through buildItems,
 * which wraps every picture and inserts ads at fixed picture counts. A ClearEvent refreshes the
 * list, and a change in VIP state also scrolls to the top and redraws the banners.
 */
package com.ellano.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.OnListener;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.widget.RadioGroupLayout;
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
import com.ellano.wallpaper.ui.adapter.RecommendBannerAdapter;
import com.ellano.wallpaper.ui.adapter.RecommendTagAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.util.AdUtil;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHomeRecommend extends BaseListFragment {
    private FragmentHomeRecommendAdapter adapter;
    private String interest;
    /**
     * initData checks these flags so that it loads only the missing parts, and setLoadingEnd waits
     * for all three. A failed tag or banner request sets its flag back to false.
     */
    private boolean bannerLoaded;
    private boolean headerTagLoaded;
    private boolean dataLoaded;

    @Override
    protected List analysisData(Object o) {
        return buildItems((PictureListData) o);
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
    public void onInterestChange(EventBusObject.ClearEvent clearEvent) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        // Acts only when the VIP state differs from the cached value, so a LoginEvent that changes
        // nothing causes no reload.
        if (loggedIn != AppHelper.isVip2()) {
            loggedIn = AppHelper.isVip2();
            moveToTop();
            //刷新广告
            refreshBanner();
            //刷新数据，重新计算广告数
            refresh();
        }
    }

    /**
     * Cached VIP state, seeded in initUI and compared in onLogin.
     */
    private boolean loggedIn;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {
        loggedIn = AppHelper.isVip2();
        // Page size for every recommend request.
        size = 21;
        MyItemDecoration ml = new MyItemDecoration(UIHelper.dip2px(mActivity, 2), 3, false);
        //广告对其样式
        ml.addForceNoSpacingPosition(0);
        recyclerViewUtil.getRecyclerView().addItemDecoration(ml);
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
        // setLoading runs only if something is missing. After a full success, calling initData
        // again shows nothing; after a failure, it retries only the parts not yet loaded.
        if (!headerTagLoaded || !bannerLoaded || dataList.size() == 0) {
            setLoading();
        }
        if (!headerTagLoaded) {
            loadHeaderTags();
        }
        if (!bannerLoaded) {
            loadBanners();
        }
        if (dataList.size() == 0) {
            // interest is read from preferences only here; refresh and loadMore reuse this cached
            // value.
            interest = PreferencesUtils.getString(mActivity, "InterestKey", "");
            page = 1;
            HttpManager.get().getRecommendPictures(page, size, interest, new ListDataCallback(0));
        }
    }

    private void loadHeaderTags() {
        HttpManager.get().getHeadTags(new HttpSubscriber() {
            @Override
            public void onSucceed(Object o) {
                handleTagData((HomeHeaderTagListData) o);
            }

            public void handleTagData(HomeHeaderTagListData data) {
                headerTagLoaded = true;
                bindTags(data.getData().getInfo());
                // Goes through the overridden setLoadingEnd, so loading stays visible until the
                // other loads have also succeeded.
                setLoadingEnd();
            }

            @Override
            public void onFail(String message) {
                headerTagLoaded = false;
                // Any one failed load shows the failure state, even if the other loads succeed.
                setLoadingFail();
            }
        });
    }

    private void loadBanners() {
        HttpManager.get().getHeadBanners(new HttpSubscriber() {
            @Override
            public void onSucceed(Object o) {
                handleBannerData((HomeBannerListData) o);
            }

            public void handleBannerData(HomeBannerListData data) {
                bannerLoaded = true;
                bindBanners(data.getData().getInfo());
                setLoadingEnd();
            }

            @Override
            public void onFail(String message) {
                bannerLoaded = false;
                setLoadingFail();
            }
        });
    }

    @Override
    public void loadMore() {
        // page moves forward before the request; refresh and initData reset it to 1.
        page++;
        HttpManager.get().getRecommendPictures(page, size, interest, new ListDataCallback(2));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getRecommendPictures(page, size, interest, new ListDataCallback(1));
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Each call builds a new adapter and a new header view over the shared dataList.
        adapter = new FragmentHomeRecommendAdapter(mActivity, dataList);
        adapter.addHeaderView(createHeaderView());
        adapter.setSingleMode(true);
        return adapter;
    }

    private int adCount = 0;

    protected List<WallpaperItem> buildItems(PictureListData pictureListData) {
        // An empty list restarts ad counting, so the first ad again follows the 12th picture.
        if (dataList.size() == 0) {
            adCount = 0;
        }
        dataLoaded = true;
        // Stays null when the response is null; dataLoaded is still set, so the loading check is
        // not held up.
        List<WallpaperItem> resultList = null;
        if (pictureListData != null) {
            resultList = new ArrayList<>();
            List<PictureInfo> pictureInfoList = pictureListData.getData().getInfo();
            for (PictureInfo pictureInfo : pictureInfoList) {
                resultList.add(new WallpaperItem(pictureInfo));
                //插广告
                if (dataList.size() + resultList.size() - adCount > 0 && ((dataList.size() + resultList.size() - adCount) == 12 || (dataList.size() + resultList.size() - adCount - 12) % 24 == 0)) {
                    AdData nextTencentAd = AdUtil.getNextTencentAd();
                    if (nextTencentAd != null) {
                        resultList.add(new WallpaperItem(nextTencentAd));
                        adCount++;
                    }
                }
            }
        }
        return resultList;
    }

    @BindView(R.id.fhh_bannerList)
    RecyclerView mBannerList;
    @BindView(R.id.fhh_radio_Group)
    RadioGroupLayout mRadioGroup;
    @BindView(R.id.fhh_tagList)
    RecyclerView mTagList;

    private RecommendBannerAdapter bannerAdapter;
    private RecommendTagAdapter tagAdapter;

    private View createHeaderView() {
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.frag_home_header, null);
        // Binds the header's banner list, indicator group and tag list fields. They stay null
        // until this runs, so bindTags, bindBanners and updateIndicator need the header to exist.
        ButterKnife.bind(this, headerView);

        UIHelper.initRecyclerViewHPage(mActivity, mBannerList, new OnListener() {
            @Override
            public void onListen(Object obj) {
                handleIndex((Integer) obj);
            }

            // The reported index can exceed the banner count, so it is wrapped: with 5 banners,
            // index 12 selects dot 2. The size check avoids a modulo by zero before any banners
            // arrive.
            public void handleIndex(Integer curDataIndex) {
                UIHelper.showLog("onListen:" + curDataIndex);
                //高亮指示点位置逻辑
                if (banners.size() > 0)
                    updateIndicator(banners.size(), curDataIndex % banners.size());
            }
        });
        // Both adapters share the banners and tags lists, which bindBanners and bindTags refill in
        // place.
        bannerAdapter = new RecommendBannerAdapter(mActivity, banners);
        mBannerList.setAdapter(bannerAdapter);

        UIHelper.initRecyclerView(mActivity, mTagList, 1, 4);
        tagAdapter = new RecommendTagAdapter(mActivity, tags);
        mTagList.setAdapter(tagAdapter);

        return headerView;
    }

    private List<HomeBannerListData.InfoBean> banners = new ArrayList<>();
    private List<HomeHeaderTagListData.InfoBean> tags = new ArrayList<>();

    private void bindTags(List<HomeHeaderTagListData.InfoBean> tags) {
        // Clears first, so a null list empties the tags instead of keeping the old ones.
        this.tags.clear();
        if (tags != null)
            this.tags.addAll(tags);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the banners in place, redraws them, resets the dots to index 0 and scrolls to the
     * middle of the adapter's count, so the carousel starts away from both ends.
     */
    private void bindBanners(List<HomeBannerListData.InfoBean> list) {
        UIHelper.showLog("bindBanner size:" + list.size());
        banners.clear();
        banners.addAll(list);

        //刷新一下banner列表
        bannerAdapter.notifyDataSetChanged();
        //刷新一下指示点
        updateIndicator(banners.size(), 0);

        //中间位置
        mBannerList.scrollToPosition(bannerAdapter.getCount() / 2);
    }

    private void updateIndicator(int size, int seletedIndex) {
        // The dots are rebuilt only when their count changes; otherwise only the checked index
        // moves.
        if (mRadioGroup.getChildCount() != size) {
            mRadioGroup.removeAllViews();
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.frag_home_radio_item, mRadioGroup, false);
                mRadioGroup.addView(view);
            }
        }
        mRadioGroup.check(seletedIndex);
    }

    /**
     * 刷新banner里的广告
     */
    private void refreshBanner() {
        // Guarded because onLogin may run before bannerAdapter has been created.
        if (bannerAdapter != null) {
            bannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingEnd() {
        // Only the last of the three loads to succeed ends loading; for example, with banners
        // loaded but tags still pending, the loading state stays up.
        if (headerTagLoaded && bannerLoaded && dataLoaded)
            super.setLoadingEnd();
    }

    @Override
    public String getPageName() {
        return "首页-推荐";
    }
}

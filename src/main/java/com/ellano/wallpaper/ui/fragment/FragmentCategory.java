/*
 * Shows a row of category tabs above a three-column wallpaper grid, with ad rows spliced into the
 * grid. initData fetches the category list, keeps only entries whose id is 0, makes the first
 * one's linkage id current and loads its first page; tapping a tab changes categoryId and calls
 * refresh. Page loads pass through convertPictures, which turns PictureInfo records into
 * WallpaperItem rows and inserts ad rows, with adCount and dataList together tracking where the
 * next ad goes. A login event triggers a refresh only when the VIP state has changed since the
 * last check.
 */
package com.ellano.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.CategoryInfo;
import com.ellano.wallpaper.model.CategoryListData;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureListData;
import com.ellano.wallpaper.model.WallpaperItem;
import com.ellano.wallpaper.ui.adapter.FragmentCategoryTabAdapter;
import com.ellano.wallpaper.ui.adapter.FragmentHomeRecommendAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AdUtil;
import com.ellano.wallpaper.util.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCategory extends BaseListFragment {
    /**
     * Backing list shared with the tab adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<CategoryInfo> categories = new ArrayList<>();
    @BindView(R.id.fc_tab_recyclerView)
    RecyclerView mTabRecyclerView;

    // 分类ID
    private int categoryId;
    private FragmentCategoryTabAdapter tabAdapter;
    private FragmentHomeRecommendAdapter recommendAdapter;
    private boolean lastLoginState;
    /**
     * Number of ad rows inserted into the current list; subtracting it from the row count gives
     * the number of pictures, and it resets whenever dataList is empty.
     */
    private int adCount;

    @Override
    protected List analysisData(Object o) {
        return convertPictures((PictureListData) o);
    }

    private void initTitle() {
        mTitle.setTitleText("分类");
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);

        UIHelper.initRecyclerView(mActivity, mTabRecyclerView, 0, 0);
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2),3, true) );
        // Passes the adapter built in getAdapter together with the shared dataList.
        AppHelper.bindAdScrollListener(recyclerViewUtil, recommendAdapter, dataList);

        initTitle();
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.fc_swipeRefreshLayout;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.fc_main_recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_category;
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
    public BaseRecyclerViewAdapter getAdapter() {
        recommendAdapter = new FragmentHomeRecommendAdapter(mActivity, dataList);
        recommendAdapter.setStartPosition(2);
        recommendAdapter.setAdHidden(true);

        return recommendAdapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (lastLoginState != AppHelper.isVip2()) {
            lastLoginState = AppHelper.isVip2();
            refresh();
        }
    }

    @Override
    public void initData() {
        lastLoginState = AppHelper.isVip2();
        setLoading();

        // page is reset so a later loadMore continues from page 2 of the chosen category.
        page = 1;
        HttpManager.get().getCategoryList(new HttpSubscriber() {
            @Override
            public void onSucceed(Object result) {
                onCategoryListLoaded(((CategoryListData) result));
            }

            public void onCategoryListLoaded(CategoryListData result) {
                List<CategoryInfo> categoryInfos = result.getData().getInfo();
                // Removes every entry with a non-zero id, so only entries whose id is 0 become
                // tabs.
                Iterator<CategoryInfo> iterator = categoryInfos.iterator();
                while (iterator.hasNext()) {
                    CategoryInfo c = iterator.next();
                    if (c.getId() != 0) {
                        iterator.remove();
                    }
                }

                // With no remaining categories the load is closed at once instead of requesting
                // pictures.
                if (categoryInfos.size() > 0) {
                    categoryId = categoryInfos.get(0).getLinkageid();
                    loadPictures();
                } else {
                    setLoadDataEnd(0);
                }
                categories.clear();
                categories.addAll(categoryInfos);
                setupTabAdapter();
            }

            @Override
            public void onFail(String err) {
                setLoadingFail();
            }
        });
    }

    /**
     * Creates the tab adapter and its click handling once; later category loads only notify it,
     * which works because categories is refilled in place.
     */
    private void setupTabAdapter() {
        if (tabAdapter == null) {
            tabAdapter = new FragmentCategoryTabAdapter(categories);
            tabAdapter.setOnItemClickListener(new OnItemClickListen() {
                @Override
                public void click(int position) {
                    // Ignores positions outside 0 to size minus 1.
                    if (categories != null && position >= 0 && position <= categories.size() - 1) {
                        CategoryInfo c = categories.get(position);
                        categoryId = c.getLinkageid();
                        UmengEventTracker.getInstance().trackClassify(mActivity, c.getName());

                        refresh();
                    }
                }
            });
            mTabRecyclerView.setAdapter(tabAdapter);
        } else {
            tabAdapter.notifyDataSetChanged();
        }
    }

    private void loadPictures() {
        // A linkage id of 0 or below ends the load without sending a request.
        if (categoryId > 0) {
            page = 1;
            HttpManager.get().getWallpaperList(categoryId, page, size, new ListDataCallback(0));
        } else {
            setLoadDataEnd(0);
        }
    }

    @Override
    public void refresh() {
        page = 1;
        // Captures the category at request time; if a tab tap changes categoryId before the
        // response arrives, the stale result is dropped.
        final int currentCategoryId = categoryId;
        setLoadDataStart(1);
        HttpManager.get().getWallpaperList(categoryId, page, size, new HttpSubscriber() {
            @Override
            public void onSucceed(Object result) {
                onRefreshDataLoaded((PictureListData) result);
            }

            public void onRefreshDataLoaded(PictureListData result) {
                if (currentCategoryId == categoryId) {
                    dataList.clear();
                    List<WallpaperItem> items = convertPictures(result);
                    if (items != null) {
                        dataList.addAll(items);

                        // An empty page marks the end so load-more stops; a null conversion also
                        // ends the list.
                        setEnd(items.size() < 1);
                    } else {
                        setEnd(true);
                    }
                    setLoadDataEnd(1);
                }
            }

            @Override
            public void onFail(String err) {
                UIHelper.showToastShort(mActivity, err);
                // The failure toast is shown in every case, but the loading state is closed only
                // for the category still on screen.
                if (currentCategoryId == categoryId) {
                    setLoadDataEnd(1);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Advances page before requesting; the category used is the one current at the time of the
        // call.
        page++;
        HttpManager.get().getWallpaperList(categoryId, page, size, new ListDataCallback(2));
    }

    @Override
    public void setLoadDataEnd(int type) {
        super.setLoadDataEnd(type);
        // Type 1 is the value refresh passes, so only a refresh or tab switch jumps back to the
        // top of the grid.
        if (type == 1) {
            recyclerViewUtil.getRecyclerView().scrollToPosition(0);
        }
    }

    protected List<WallpaperItem> convertPictures(PictureListData result) {
        List<WallpaperItem> items = null;
        // An empty dataList means a fresh list, so ad counting restarts; refresh clears dataList
        // before converting, so this holds for every refresh.
        if (dataList.size() == 0) {
            adCount = 0;
        }
        if (result != null && result.getData() != null) {
            List<PictureInfo> infos = result.getData().getInfo();

            items = new ArrayList<>();
            for (PictureInfo info : infos) {
                items.add(new WallpaperItem(info));
                // add ad
                if (dataList.size() + items.size() - adCount > 0 && ((dataList.size() + items.size() - adCount == 12) || (dataList.size() + items.size() - adCount - 12) % 24 == 0)) {
                    AdData adData = AdUtil.getNextTencentAd();
                    if (adData != null) {
                        items.add(new WallpaperItem(adData));
                        adCount++;
                    }
                }
            }
        }
        return items;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so login events reach the fragment
        // for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "分类页";
    }

}

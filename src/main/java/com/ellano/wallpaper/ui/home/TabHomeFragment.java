/*
 * Home tab: a collapsing app bar with an auto-turning banner and a tag row sits above a
 * three-column, pull-to-refresh wallpaper grid. initData requests the homepage head, which fills
 * the banner and tag row, and trackPage resets the paging counter. Grid scrolling and app bar
 * movement each build up motion until it passes the touch slop, then call
 * MainActivity.setBottomNavigationShown, so small movements don't flicker the bottom navigation.
 * Tag taps either replace the tag row from the server or open TagActivity, and the search menu
 * item only shows a toast.
 */
package com.ellano.wallpaper.ui.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnLoadMoreListener;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.orhanobut.logger.Logger;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.CollectWrapperAdapter;
import com.ellano.wallpaper.adapter.HomeMultiAdapter;
import com.ellano.wallpaper.adapter.item.HomeItemData;
import com.ellano.wallpaper.adapter.item.HomeMultiItem;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.api.bean.HomeRecommendInfo;
import com.ellano.wallpaper.api.bean.HomepageHead;
import com.ellano.wallpaper.api.bean.TagInfo;
import com.ellano.wallpaper.api.bean.WallpaperInfo;
import com.ellano.wallpaper.ui.MainActivity;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.utils.SwipeRefreshHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.WallpaperHelper;
import com.ellano.wallpaper.view.EmptyLayout;
import com.ellano.wallpaper.view.banner.BannerLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

@Deprecated
public class TabHomeFragment extends BaseFragment {

    @BindView(R.id.iv_banner)
    ConvenientBanner mIvBanner;
    @BindView(R.id.tag_layout)
    TagLayout mTagLayout;
    @BindView(R.id.rv_wallpaper_list)
    RecyclerView mRvWallpaperList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.collapsing_tool_bar)
    CollapsingToolbarLayout mCollapsingToolBar;

    /**
     * Cast from the host activity; the scroll and app bar listeners use it to show or hide the
     * bottom navigation.
     */
    private MainActivity mainActivity;
    /**
     * Set back to 2 by trackPage on every load or refresh.
     */
    private int pageIndex = 2;
    private HomeMultiAdapter adapter;
    /**
     * Minimum built-up movement in pixels before the bottom navigation is toggled, taken from the
     * device's ViewConfiguration.
     */
    private int touchSlop;
    /**
     * Sum of dy since the last toggle; reset to 0 each time it passes the slop.
     */
    private int scrollDistance = 0;
    /**
     * Positive copy of the app bar offset at the last toggle, compared against each new offset.
     */
    private int appBarOffset = 0;

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, false, "");
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mainActivity = (MainActivity) getActivity();
        // Needed for onCreateOptionsMenu to be called, which adds the search item.
        setHasOptionsMenu(true);
        adapter = new HomeMultiAdapter(context);
        // The grid shows CollectWrapperAdapter around adapter, three columns wide, while the
        // load-more listener is set on the inner adapter.
        CollectWrapperAdapter collectWrapperAdapter = new CollectWrapperAdapter(adapter);
        // 网格布局
        RecyclerViewHelper.initGridLayout(context, mRvWallpaperList, collectWrapperAdapter, 3);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                TabHomeFragment.this.onLoadMore();
            }
        });
        // Pull-to-refresh resets paging without the loading view, since the refresh spinner is
        // already showing.
        SwipeRefreshHelper.init(mSwipeRefresh, mAppBar, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                trackPage(true);
            }
        });
        mTagLayout.setTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text, int code) {
                // Tags with code 203 fetch a new tag set in place; any other tag opens TagActivity
                // for a TagInfo built from its text.
                if (code == 203) {
                    loadTagChange();
                } else {
                    TagInfo tagInfo = new TagInfo(text);
                    TagActivity.startForResult(context, tagInfo);
                }
            }
        });
        mRvWallpaperList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
                // With a slop of 8, dy values of 5 then 4 sum to 9 and pass; a positive sum shows
                // the bottom navigation, a negative one hides it, then the sum restarts from 0.
                if (Math.abs(scrollDistance) > touchSlop) {
                    if (scrollDistance > 0) {
                        // 向上滚动
                        mainActivity.setBottomNavigationShown(true);
                    } else {
                        // 向下滚动
                        mainActivity.setBottomNavigationShown(false);
                    }
                    scrollDistance = 0;
                }
            }
        });
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and negative when collapsing, so the sum is
                // the change since the last toggle: from 0 to -20 with slop 8 gives -20 and shows
                // the bar, storing 20; then -5 gives 15, which is positive and hides it.
                if (Math.abs(appBarOffset + verticalOffset) > touchSlop) {
                    if (appBarOffset + verticalOffset > 0) {
                        // 下移
                        mainActivity.setBottomNavigationShown(false);
                    } else {
                        // 上移
                        mainActivity.setBottomNavigationShown(true);
                    }
                    appBarOffset = -verticalOffset;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The head request fills banner and tags, while trackPage resets paging and shows the
        // loading view.
        loadHomepageHead();
        trackPage(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner turns every 4000 ms only while the fragment is resumed; onPause stops it.
        if (mIvBanner != null) {
            // 开始自动翻页
            mIvBanner.startTurning(4000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIvBanner != null) {
            // 停止翻页
            mIvBanner.stopTurning();
        }
    }

    private void loadHomepageHead() {
        ApiService.getHomepageHead(new OnRequestListener() {
            @Override
            public void onResponse(Object result) {
                HomepageHead data = (HomepageHead) result;
                // One response fills both the banner and the tag row.
                BannerLoader.load(context, mIvBanner, data.getBanner());
                showTags(data.getTag());
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                showError(new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry reruns initData, so paging is reset and the loading view is shown
                        // again along with the head request.
                        initData();
                    }
                });
            }
        });
    }

    private void trackPage(boolean refresh) {
        // Paging restarts at 2 for both the first load and a refresh; the loading view is shown
        // only for the first load.
        pageIndex = 2;
        if (!refresh) {
            showLoading();
        }
    }

    private void onLoadMore() {
    }

    private void loadTagChange() {
        ApiService.tagChange(new OnRequestListener() {
            @Override
            public void onResponse(Object result) {
                // The response replaces the whole tag row, capped by showTags as on the first
                // load.
                List<TagInfo> tags = (List<TagInfo>) result;
                showTags(tags);
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                // On failure only the server message is shown; the current tags stay.
                ToastUtils.showToast(errMsg);
            }
        });
    }

    private void showRecommend(HomeRecommendInfo recommendInfo) {
        List<HomeMultiItem> list = new ArrayList<>();
        // 最新
        for (WallpaperInfo wallpaper : recommendInfo.getNewest()) {
            wallpaper.setPixel("340*604");
            list.add(new HomeMultiItem(1, new HomeItemData(wallpaper)));
        }
        list.add(new HomeMultiItem(1638, new HomeItemData(recommendInfo.getUsers())));
        // 热门推荐
        list.add(new HomeMultiItem(2184,
                new HomeItemData(R.mipmap.ic_homepage_hot, "热门推荐")));
        for (WallpaperInfo wallpaper : recommendInfo.getHot()) {
            wallpaper.setPixel("340*604");
            list.add(new HomeMultiItem(1, new HomeItemData(wallpaper)));
        }
        // 广告
        if (recommendInfo.getAd() != null && !recommendInfo.getAd().isEmpty()) {
            BannerInfo bannerInfo = recommendInfo.getAd().get(0);
            list.add(new HomeMultiItem(1911, new HomeItemData(bannerInfo)));
        }
        adapter.setNewData(list);
    }

    private void loadPhotoPixels(final List<WallpaperInfo> items) {
        WallpaperHelper.calcPhotoPixel(context, items, new Subscriber<List<WallpaperInfo>>() {
            @Override
            public void onNext(List<WallpaperInfo> wallpaperInfos) {
                addItems(wallpaperInfos);
            }

            @Override
            public void onCompleted() {
                adapter.loadMoreComplete();
                pageIndex++;
            }

            @Override
            public void onError(Throwable e) {
                Logger.b(e.toString());
                adapter.loadMoreFail();
            }

            private void addItems(List<WallpaperInfo> wallpapers) {
                List<HomeMultiItem> list = new ArrayList<>();
                for (WallpaperInfo wallpaper : wallpapers) {
                    list.add(new HomeMultiItem(1, new HomeItemData(wallpaper)));
                }
                adapter.addData(list);
            }
        });
    }

    private void showTags(List<TagInfo> tagList) {
        // Caps the row at seven: ten tags show the first seven, three show all three, and an empty
        // list clears the row.
        int tagSize = Math.min(7, tagList.size());
        String[] tags = new String[tagSize];
        for (int i = 0; i < tagSize; i++) {
            tags[i] = tagList.get(i).getName();
        }
        mTagLayout.setTags(tags);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home_tab, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_search) {
            ToastUtils.showToast("onOptionsItemSelected");
            // Consuming the search item ends its handling; other items return false so other
            // handlers can take them.
            return true;
        }
        return false;
    }
}

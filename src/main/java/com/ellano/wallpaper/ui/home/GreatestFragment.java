/*
 * Shows the paged best-choice wallpaper list. loadChoiceHead fetches the first batch plus one ad
 * and replaces the list. After that, the adapter's load-more listener calls loadMore, which
 * requests later pages by number and appends them. Both paths go through addWallpapers, which
 * shares page and maxPage with the extra-info callback to decide when paging stops. The scroll
 * listeners report the summed scroll to the home tab fragment and show or hide the main activity's
 * bottom navigation by scroll direction.
 */
package com.ellano.wallpaper.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import butterknife.BindView;

import com.dl7.recycler.c.d;
import com.dl7.recycler.d.e;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.CollectWrapperAdapter;
import com.ellano.wallpaper.adapter.HomeMultiAdapter;
import com.ellano.wallpaper.adapter.item.HomeItemData;
import com.ellano.wallpaper.adapter.item.HomeMultiItem;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.api.bean.BestChoiceInfo;
import com.ellano.wallpaper.api.bean.WallpaperInfo;
import com.ellano.wallpaper.ui.MainActivity;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.utils.AdToggleHelper;
import com.ellano.wallpaper.utils.SwipeRefreshHelper;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 首页 - 最佳臻选页面
 */
public class GreatestFragment extends BaseFragment {

    @BindView(R.id.rv_wallpaper_list)
    RecyclerView mRvWallpaperList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    private int touchSlop;
    private MainActivity mainActivity;
    private TabHomeFragmentNew tabHomeFragment;

    /**
     * This is the page number the next loadMore requests. loadChoiceHead resets it to 2, and its
     * own addWallpapers call then raises it to 3, so after a head load the first extra page asked
     * for is 3.
     */
    private int page = 2;
    /**
     * This is the page count parsed from the head request's extra info. It stays 0 until that
     * arrives, and while it is 0 any appended page already meets page >= maxPage, which ends
     * paging.
     */
    private float maxPage;
    private int scrollDistance = 0;
    private HomeMultiAdapter adapter;

    /**
     * Sum of every dy since onPageShown last reset it, and the value getDefaultStatus returns.
     */
    private int totalScroll = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_list;
    }

    @Override
    protected void initViews() {
        adapter = new HomeMultiAdapter(context);
        CollectWrapperAdapter wrappedAdapter = new CollectWrapperAdapter(adapter);
        d.a(context, mRvWallpaperList, wrappedAdapter, 3);
        adapter.setOnLoadMoreListener(new e() {
            @Override
            public void a() {
                loadMore();
            }
        });
        SwipeRefreshHelper.init(mSwipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChoiceHead(true);
            }
        });
        mRvWallpaperList.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This runs once the list stops moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mainActivity.handleBackPress();
                }
            }
        });
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mainActivity = (MainActivity) getActivity();
        tabHomeFragment = mainActivity.getHomeFragment();
        mRvWallpaperList.a(new RecyclerView.OnScrollListener() {

            //获取滚动距离，弹性显示、关闭底部导航栏
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                totalScroll = totalScroll + dy;
                // Passes true once the summed dy exceeds 10000; for example, 40 scrolls of 300
                // give 12000.
                tabHomeFragment.trackPage(totalScroll > 10000);
                //临时记录一个滚动距离，用于判断手指滚动方向
                scrollDistance += dy;
                //大于touchSlop距离才触发，保证方向的正确性
                if (Math.abs(scrollDistance) > touchSlop) {
                    // Example with a touch slop of 8: dy 5 and then dy 5 sum to 10, which passes
                    // the slop, so a positive sum shows the bottom navigation and the sum restarts
                    // at 0. Small moves in opposite directions cancel out before reaching the
                    // slop.
                    if (scrollDistance > 0) {
                        mainActivity.setBottomNavigationShown(true);
                    } else {
                        mainActivity.setBottomNavigationShown(false);
                    }
                    //滚动距离重置
                    scrollDistance = 0;
                }
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();

        loadChoiceHead(false);
    }

    @Override
    public void onPageHidden() {
        mRvWallpaperList.a(0);
    }

    @Override
    public int getDefaultStatus() {
        return totalScroll;
    }

    @Override
    public void onPageShown() {
        totalScroll = 0;
    }

    private void loadChoiceHead(final boolean refresh) {
        page = 2;
        ApiService.getChoiceHead(new OnRequestListener() {
            @Override
            public void onResponse(Object object) {
                addChoiceHead((BestChoiceInfo) object);
            }

            public void addChoiceHead(BestChoiceInfo data) {
                addWallpapers(data.getWallPaper(), false);
                // The ad is added after setItems, so it sits at the end of the head batch. get(0)
                // expects the ad list to hold at least one entry and throws
                // IndexOutOfBoundsException on an empty list.
                adapter.addItem(new HomeMultiItem(1911
                        , new HomeItemData(data.getAd().get(0))));
                hideStatus();
                if (refresh) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // On a refresh the old list stays and only the spinner stops. On the first load,
                // the error view offers a retry that runs initData again, which shows the loading
                // state and repeats the head request.
                if (refresh) {
                    mSwipeRefresh.setRefreshing(false);
                } else {
                    showError(new EmptyLayout.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            initData();
                        }
                    });
                }
            }

            @Override
            public void onExtraInfo(Object object) {
                // Float.parseFloat throws NumberFormatException when the extra info is not a
                // number.
                maxPage = Float.parseFloat(object.toString());
                if (page >= maxPage) {
                    adapter.setNoMoreData();
                }
            }
        });
    }

    private void loadMore() {
        ApiService.getChoice(page, new OnRequestListener() {
            @Override
            public void onResponse(Object object) {
                showWallpapers((List<WallpaperInfo>) object);
            }

            public void showWallpapers(List<WallpaperInfo> data) {
                addWallpapers(data, true);
                // 加载完成
                adapter.loadComplete();
            }

            @Override
            public void onFailure(String message, int code) {
                adapter.loadFailed();
            }
        });
    }

    // ================================ 辅助方法===========================================

    private void addWallpapers(List<WallpaperInfo> data, boolean append) {
        List<HomeMultiItem> items = new ArrayList<>();
        for (WallpaperInfo info : data) {
            // Entries without an image URL are dropped, so a batch of 10 with 2 empty URLs adds 8
            // items.
            if (!TextUtils.isEmpty(info.getImageUrl())) {
                info.setPixel("340*604");
                HomeMultiItem item = new HomeMultiItem(
                        1, new HomeItemData(info));
                items.add(item);
            }
        }

        // Only appended pages get the Tencent banner as a trailing item, because the head load
        // replaces the whole list instead.
        if (append) {
            BannerInfo bannerInfo = AdToggleHelper.getTencentBanner();
            if (bannerInfo != null) {
                items.add(new HomeMultiItem(
                        1911, new HomeItemData(bannerInfo)));
            }
            adapter.appendItems(items);
        } else {
            adapter.setItems(items);
        }

        // The head path always raises page. An appended page either ends paging, when page has
        // reached maxPage, or raises page. Example: with maxPage 5, loading page 4 leaves page at
        // 5, and loading page 5 then ends paging.
        if (append && page >= maxPage) {
            adapter.setNoMoreData();
        } else {
            page++;
        }

    }
}

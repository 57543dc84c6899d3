/*
 * Builds the home recommendation tab: a header with a banner carousel and tags, above a mixed list
 * of wallpapers, recommended users, a titled section and ads. initData starts two requests, the
 * homepage head for banners and tags and the recommendation for the list, and loadedCount clears
 * the loading state only once both have succeeded. Further pages come from getHomeWallpaper
 * through the adapter's load-more listener, keyed by page and by lastInputTime, the input time of
 * the last wallpaper added. Pull-to-refresh and InterestEvent posts from EventBus both rebuild the
 * list through loadRecommend.
 */
package com.ellano.wallpaper.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dl7.recycler.c.d;
import com.dl7.recycler.d.e;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.CollectWrapperAdapter;
import com.ellano.wallpaper.adapter.HomeMultiAdapter;
import com.ellano.wallpaper.adapter.item.HomeItemData;
import com.ellano.wallpaper.adapter.item.HomeMultiItem;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.api.bean.HomeRecommendInfo;
import com.ellano.wallpaper.api.bean.HomeWallpaperInfo;
import com.ellano.wallpaper.api.bean.HomepageHead;
import com.ellano.wallpaper.api.bean.InsideBannerInfo;
import com.ellano.wallpaper.api.bean.TagInfo;
import com.ellano.wallpaper.api.bean.WallpaperInfo;
import com.ellano.wallpaper.local.event.InterestEvent;
import com.ellano.wallpaper.ui.MainActivity;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.utils.AdToggleHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.SwipeRefreshHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.EmptyLayout;
import com.ellano.wallpaper.view.banner.BannerLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 首页 - 推荐页面
 */
public class RecommendFragment extends BaseFragment {

    @BindView(R.id.rv_wallpaper_list)
    RecyclerView mRvWallpaperList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Counts successful head and recommendation responses since initData reset it. Only the step
     * to 2 hides the status view, so later refreshes that raise it to 3 or more change nothing.
     */
    private int loadedCount;//加载数

    /**
     * This cursor is sent with each page request. It is null until the first recommendation
     * response sets it.
     */
    private String lastInputTime;

    private int touchSlop;
    private MainActivity mainActivity;
    private TabHomeFragmentNew tabHomeFragment;

    /**
     * This is the next page loadWallpapers requests. loadRecommend resets it to 2 on every list
     * rebuild, and only a non-empty page raises it.
     */
    private int page = 2;
    private int scrollDistance = 0;
    private HomeMultiAdapter adapter;

    private int totalScroll = 0;
    /**
     * Number of tags last shown. It starts at 7, showTags sets it, and the tag click handler
     * compares positions with it.
     */
    private int shownTagCount = 7;
    private List<BannerInfo> banners = new ArrayList<>();

    ConvenientBanner banner;
    TagLayout tagLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews() {
        adapter = new HomeMultiAdapter(context);
        CollectWrapperAdapter wrappedAdapter = new CollectWrapperAdapter(adapter);
        d.a(context, mRvWallpaperList, wrappedAdapter, 3);
        adapter.setOnLoadMoreListener(new e() {
            @Override
            public void a() {
                loadWallpapers();
            }
        });
        SwipeRefreshHelper.init(mSwipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MobclickAgent.onEvent(context, "recommenr_refresh", "首页下拉刷新");
                // Logs the Umeng event and then rebuilds the list as a refresh with unchanged
                // interests.
                loadRecommend(true, false);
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
                // totalScroll sums every dy since onPageShown reset it, and getDefaultStatus
                // reports it.
                totalScroll = totalScroll + dy;
                tabHomeFragment.trackPage(totalScroll > 10000);
                // The inside banner flag turns true once the summed dy passes 2000, well before
                // trackPage turns true at 10000.
                tabHomeFragment.setInsideBannerVisible(totalScroll > 2000);
                super.onScrolled(rv, dx, dy);
                //临时记录一个滚动距离，用于判断手指滚动方向
                scrollDistance += dy;
                //大于touchSlop距离才触发，保证方向的正确性
                if (Math.abs(scrollDistance) > touchSlop) {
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

        // This call must come after the adapter is created, because the header is attached to that
        // adapter.
        initBannerAndTags();
    }

    @Override
    protected void initData() {
        loadedCount = 0;
        loadHomepageHead();
        loadRecommend(false, false);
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

    @Override
    public void onResume() {
        super.onResume();
        // banner stays null until initBannerAndTags has run in initViews, so a lifecycle call
        // before that skips it.
        if (banner != null) {
            banner.a(4000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.c();
        }
    }

    private void initBannerAndTags() {
        View header = LayoutInflater.from(context).inflate(R.layout.head_fragment_recommend, null);
        banner = (ConvenientBanner) header.findViewById(R.id.iv_banner);
        tagLayout = (TagLayout) header.findViewById(R.id.tag_layout);
        adapter.addHeaderView(header);

        tagLayout.setTagClickListener(new TagView.b() {
            @Override
            public void onTagClick(int position, String text, int tagType) {
                // showTags adds at most seven tags and then "更多", so the position after the shown
                // tags is the more tag. Every other position opens that tag's page.
                if (position == shownTagCount) {
                    MobclickAgent.onEvent(context, "tagmore", "更多标签");
                    TagCloudActivity.start(context);
                } else {
                    MobclickAgent.onEvent(context, "tag", "首页标签");
                    TagActivity.startForResult(context, new TagInfo(text));
                }
            }
        });
    }

    private void loadHomepageHead() {
        ApiService.getHomepageHead(new OnRequestListener() {
            @Override
            public void onResponse(Object object) {
                showHomepageHead((HomepageHead) object);
            }

            public void showHomepageHead(HomepageHead data) {
                // 重试时重新加载，避免轮播图重复
                banners.clear();
                // The inside banner goes first in the carousel, and only when its is_open value is
                // the string "true". The server's banners follow it.
                InsideBannerInfo bannerInfo = AdToggleHelper.getInsideBanner("0953327513");
                if (bannerInfo != null && bannerInfo.getIs_open().equals("true")) {
                    banners.add(new BannerInfo(bannerInfo));
                }
                banners.addAll(data.getBanner());

                BannerLoader.setup(context, banner, banners);
                banner.a(4000L);

                showTags(data.getTag());

                loadedCount++;
                // This check pairs with the same check in showRecommend, so whichever of the two
                // responses arrives second hides the loading view.
                if (loadedCount == 2) {
                    hideStatus();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // The head is requested only from initData, so any failure here shows the error
                // view, and retry reruns both requests.
                showError(new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        initData();
                    }
                });
            }
        });
    }

    /**
     * @param refresh         是否刷新
     * @param interestChanged 兴趣标签是否更换
     */
    private void loadRecommend(final boolean refresh, boolean interestChanged) {
        page = 2;
        // A refresh keeps the current list visible and relies on the swipe spinner instead of the
        // loading view.
        if (!refresh) {
            showLoading();
        }
        // The mode is "refresh" only for a pull-to-refresh with unchanged interests. The first
        // load (false, false) and an interest change (true, true) both send "first". Interests
        // come from the stored InterestKey preference, or an empty string when none is saved.
        ApiService.getHomeRecommend(PreferencesUtils.getString(context, "InterestKey", ""),
                refresh && !interestChanged ? "refresh" : "first",
                new OnRequestListener() {
                    @Override
                    public void onResponse(Object object) {
                        showRecommend((HomeRecommendInfo) object);
                    }

                    public void showRecommend(HomeRecommendInfo data) {
                        addRecommend(data);
                        if (refresh) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        loadedCount++;
                        if (loadedCount == 2) {
                            hideStatus();
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // A refresh failure keeps the old list and only stops the spinner. A
                        // failed first load shows the retry view.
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
                });
    }

    private void loadWallpapers() {
        ApiService.getHomeWallpaper(page, lastInputTime, new OnRequestListener() {
            @Override
            public void onResponse(Object object) {
                showWallpapers((HomeWallpaperInfo) object);
            }

            public void showWallpapers(HomeWallpaperInfo data) {
                com.orhanobut.logger.e.e(data.toString());
                addWallpapers(data);
                // 加载完成
                adapter.loadComplete();
            }

            @Override
            public void onFailure(String message, int code) {
                com.orhanobut.logger.e.b(message, new Object[0]);
                adapter.loadFailed();
            }
        });
    }

    private void loadTags() {
        ApiService.tagChange(new OnRequestListener() {
            @Override
            public void onResponse(Object object) {
                onTagsLoaded((List<TagInfo>) object);
            }

            public void onTagsLoaded(List<TagInfo> data) {
                RecommendFragment.this.showTags(data);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtils.showToast(message);
            }
        });
    }

    // ================================ 辅助方法===========================================

    private void addRecommend(HomeRecommendInfo recommend) {
        // Builds the whole list in this order: newest, recommended users, hot header, hot
        // wallpapers, then the first ad when there is one. setItems replaces any earlier content.
        List<HomeMultiItem> items = new ArrayList<>();
        // 1.Newest
        for (WallpaperInfo info : recommend.getNewest()) {
            // Each newest and hot wallpaper gets the same "340*604" pixel string before being
            // wrapped as item type 1.
            info.setPixel("340*604");
            HomeMultiItem item = new HomeMultiItem(
                    1, new HomeItemData(info));
            items.add(item);
        }
        // 2.推荐用户
        items.add(new HomeMultiItem(
                1638, new HomeItemData(recommend.getUsers())));
        // 3.热门推荐
        items.add(new HomeMultiItem(
                2184,
                new HomeItemData(R.mipmap.ic_homepage_hot, "热门推荐")
        ));

        // Each pass overwrites lastInputTime, so it ends as the input time of the last hot
        // wallpaper. With an empty hot list it keeps its earlier value.
        for (WallpaperInfo category : recommend.getHot()) {
            category.setPixel("340*604");
            HomeMultiItem item = new HomeMultiItem(
                    1, new HomeItemData(category));
            items.add(item);
            lastInputTime = category.getInputtime();
        }
        // 4.底部广告Banner
        if (recommend.getAd() != null && !recommend.getAd().isEmpty()) {
            items.add(new HomeMultiItem(
                    1911, new HomeItemData(recommend.getAd().get(0))));
        }

        adapter.setItems(items);
    }

    private void addWallpapers(HomeWallpaperInfo recommend) {
        List<HomeMultiItem> items = new ArrayList<>();
        for (WallpaperInfo info : recommend.getList()) {
            info.setPixel("340*604");
            HomeMultiItem item = new HomeMultiItem(
                    1, new HomeItemData(info));
            items.add(item);
        }

        // An empty page ends paging and leaves page and lastInputTime unchanged, and
        // showWallpapers still calls loadComplete afterwards.
        int comingSize = recommend.getList().size();
        if (comingSize == 0) {
            adapter.setNoMoreData();
        } else {
            // The last wallpaper of this page becomes the cursor for the next request.
            lastInputTime = recommend.getList().get(comingSize - 1).getInputtime();
            // 添加广告
            if (recommend.getAd() != null) {
                // The page's ad and then the Tencent banner, each only when present, go after the
                // wallpapers, so a page of 10 can grow to 12 items.
                items.add(new HomeMultiItem(
                        1911, new HomeItemData(recommend.getAd())));
            }
            BannerInfo bannerInfo = AdToggleHelper.getTencentBanner();
            if (bannerInfo != null && items.size() > 0) {
                items.add(new HomeMultiItem(
                        1911, new HomeItemData(bannerInfo)));
            }

            adapter.appendItems(items);
            page++;
        }

    }

    private void showTags(List<TagInfo> data) {
        // At most seven tags are shown. A list of 10 shows the first 7 and puts "更多" at position
        // 7, while a list of 3 puts it at position 3. shownTagCount follows, so the click handler
        // still finds the more tag.
        int size = Math.min(7, data.size());
        shownTagCount = size;
        String[] tags = new String[size];
        for (int i = 0; i < size; i++) {
            tags[i] = data.get(i).getName();
        }
        tagLayout.setTags(tags);
        tagLayout.a("更多", R.mipmap.ic_home_more_press);
    }

    /**
     * 兴趣标签选择事件
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InterestEvent event) {
        // EventBus delivers this on the main thread because of ThreadMode.MAIN. It counts as a
        // refresh, so no loading view appears, but it sends "first" mode because the interests
        // changed.
        loadRecommend(true, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops EventBus from throwing on a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // The fragment unregisters before super.onDestroy, so no InterestEvent reaches it while it
        // is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

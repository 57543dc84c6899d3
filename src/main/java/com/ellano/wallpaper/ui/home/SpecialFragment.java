/*
 * Lists specials on the home tab with pull-to-refresh and paging through
 * ApiService.getSpecialList. trackPage loads page 1 on first show or refresh and passes it to
 * adapter.a, while loadMore passes the page at pageIndex to adapter.b; both share pageIndex and
 * maxPage. Scroll listeners report to MainActivity: movement beyond the touch slop toggles the
 * bottom navigation, the running offset goes to the home tab, and an idle scroll calls
 * MainActivity.handleBackPress. While registered with EventBus, from onCreate to onDestroy, a
 * SpecialEvent triggers adapter.f().
 */
package com.ellano.wallpaper.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewConfiguration;

import butterknife.BindView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.SpecialListAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.SpecialInfo;
import com.ellano.wallpaper.local.event.SpecialEvent;
import com.ellano.wallpaper.ui.MainActivity;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.utils.SwipeRefreshHelper;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 此类描述的是：首页专辑界面
 * <p>
 */
public class SpecialFragment extends BaseFragment {

    @BindView(R.id.rv_wallpaper_list)
    RecyclerView mRvWallpaperList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private SpecialListAdapter adapter;
    /**
     * Next page to request; set to 1 by trackPage and incremented after each successful page.
     */
    private int pageIndex;
    private float maxPage;
    private MainActivity mainActivity;
    /**
     * Vertical movement since the last bottom-navigation change, reset to 0 each time it exceeds
     * touchSlop.
     */
    private int scrollDistance = 0;
    private int touchSlop;
    private TabHomeFragmentNew homeTab;
    /**
     * Sum of all dy since onPageShown last reset it, exposed through getDefaultStatus.
     */
    private int totalScrollOffset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_list;
    }

    @Override
    protected void initViews() {
        adapter = new SpecialListAdapter(context, false);
        jp.wasabeef.recyclerview.a.f bottomAdapter = new jp.wasabeef.recyclerview.a.f(adapter);
        com.dl7.recycler.c.d.a(context, mRvWallpaperList, bottomAdapter);
        adapter.a(new com.dl7.recycler.d.e() {
            @Override
            public void a() {
                loadMore();
            }
        });

        SwipeRefreshHelper.init(mSwipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                trackPage(true);
            }
        });

        // The listeners read mainActivity and homeTab, which are assigned below; the cast requires
        // the host activity to be MainActivity.
        mRvWallpaperList.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mainActivity.handleBackPress();
                }
            }
        });

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mainActivity = (MainActivity) getActivity();
        homeTab = mainActivity.getHomeFragment();
        mRvWallpaperList.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalScrollOffset += dy;
                // Passes true once the content has moved more than 10000 pixels since onPageShown
                // last reset the total.
                homeTab.trackPage(totalScrollOffset > 10000);
                scrollDistance += dy;
                // Example with a touch slop of 8: dy of 5 then 5 sums to 10, which exceeds 8, so
                // the navigation is shown and the sum restarts at 0; two dy of -5 hide it the same
                // way.
                if (Math.abs(scrollDistance) > touchSlop) {
                    if (scrollDistance > 0) {
                        mainActivity.setBottomNavigationShown(true);
                    } else {
                        mainActivity.setBottomNavigationShown(false);
                    }
                    scrollDistance = 0;
                }
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        trackPage(false);
    }

    @Override
    public void onPageHidden() {
        mRvWallpaperList.a(0);
    }

    @Override
    public int getDefaultStatus() {
        return totalScrollOffset;
    }

    @Override
    public void onPageShown() {
        totalScrollOffset = 0;
    }

    /**
     * isRefresh picks how status is reported: a refresh stops the swipe spinner on either outcome,
     * while the first load shows an error page with a retry on failure.
     */
    private void trackPage(final boolean isRefresh) {
        pageIndex = 1;
        ApiService.getSpecialList(pageIndex, new OnRequestListener() {
            @Override
            public void onResponse(Object response) {
                handleSpecialList((List<SpecialInfo>) response);
            }

            private void handleSpecialList(List<SpecialInfo> list) {
                adapter.a(list);
                hideStatus();
                if (isRefresh) {
                    mSwipeRefresh.setRefreshing(false);
                }
                pageIndex++;
            }

            @Override
            public void onFailure(String msg, int code) {
                if (isRefresh) {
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
            public void onExtraInfo(Object extraInfo) {
                // Float.parseFloat throws NumberFormatException if the extra info's text is not
                // numeric.
                maxPage = Float.parseFloat(extraInfo.toString());
                if (pageIndex >= maxPage) {
                    adapter.h();
                }
            }
        });
    }

    private void loadMore() {
        ApiService.getSpecialList(pageIndex, new OnRequestListener() {
            @Override
            public void onResponse(Object response) {
                handleMoreList((List<SpecialInfo>) response);
            }

            private void handleMoreList(List<SpecialInfo> list) {
                adapter.b(list);
                // Trace with maxPage 2: the first load leaves pageIndex at 2; loading page 2 finds
                // 2 >= 2, so h() is called instead of g(), and pageIndex becomes 3.
                if (pageIndex >= maxPage) {
                    adapter.h();
                } else {
                    adapter.g();
                }
                pageIndex++;
            }

            @Override
            public void onFailure(String msg, int code) {
                // pageIndex is not advanced on failure, so the next load-more requests the same
                // page.
                adapter.i();
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SpecialEvent event) {
        adapter.f();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps this fragment from registering twice, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

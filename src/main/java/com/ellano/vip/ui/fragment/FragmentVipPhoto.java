/*
 * Builds a picture home screen from a collapsing header holding a banner and tag panel, a tab
 * strip that stays pinned at the top, and a pager of three picture lists. The header, the pinned
 * strip and the pager area come from the base class through getMissLine, getKeepTopLine and
 * getScrollLine. Header data is fetched once, while pull-to-refresh is handed to whichever list
 * page is showing. That page shows or hides the refresh indicator through the show and hide
 * methods. The app bar offset drives the title bar's fade and the pinned strip's height, and
 * together with pager swipes and banner touches it decides whether pull-to-refresh is allowed.
 */
package com.ellano.vip.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jiujie.base.APP;
import com.jiujie.base.adapter.ViewPagerFragmentTabAdapter;
import com.jiujie.base.fragment.BaseScrollKeepHeaderFragment;
import com.jiujie.base.jk.OnTouchListen;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.bean.HomeBannerListData;
import com.ellano.vip.bean.TagListData;
import com.ellano.vip.callback.VisibilityListener;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.HomeTagBannerPanel;
import com.ellano.vip.ui.activity.common.SearchActivity;
import com.ellano.vip.ui.base.BaseInsideListFragment;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVipPhoto extends BaseScrollKeepHeaderFragment implements VisibilityListener {
    private HomeTagBannerPanel headerHelper;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<BaseInsideListFragment> pageFragments;
    /**
     * Holds the pager's scroll offset in pixels from onPageScrolled, not a page index. Zero means
     * no swipe is in progress.
     */
    private int currentPosition;
    /**
     * True while the header panel reports a touch, so dragging the banner does not start a
     * refresh.
     */
    private boolean touching;
    private View missHeaderView;
    private View titleLayout;
    private View keepTopLayout;
    /**
     * Last app bar offset seen. Zero means the header is fully expanded.
     */
    private int verticalOffset;
    /**
     * Records whether the pinned strip has grown to cover the status bar, so each of the two
     * height switches in onOffsetChanged runs once per change.
     */
    private boolean titleCollapsed;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_frag_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast, before any request is built, when the library was not initialized first.
        if (!VipApi.initialized) {
            throw new RuntimeException("Vip尚未初始化，请在Application中调用VipInit.init()进行初始化");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSpecialList(EventBusObject.RefreshEvent event) {
        // Index 2 is the third page added in initViewPager, the special list.
        viewPager.setCurrentItem(2);
    }

    @Override
    protected void initUI() {
        // Order matters. initHeader passes titleLayout, found in initTitle, to the panel, and
        // initViewPager binds tabLayout, found in initKeepTop.
        initTitle();
        initHeader();
        initKeepTop();
        initViewPager();
    }

    private void initTitle() {
        titleLayout = mView.findViewById(R.id.fh_title_layout);
        final TextView hotSearchText = mView.findViewById(R.id.fh_title_hot_search_text);
        // When the title bar draws under the status bar, its height grows by the status bar
        // height.
        if (APP.isTitleContainStatusBar()) {
            setViewHeight(titleLayout, APP.getStatusBarHeight() + APP.getTitleHeight());
        }
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully opaque title opens search, so taps on a partly faded title do
                // nothing.
                if (titleLayout.getAlpha() == 1) {
                    StatReporter.onCustomEvent(StatEventIds.pageSearchEvents, StatEventIds.eventItem5, StatEventIds.eventItem5);
                    mActivity.startActivity(new Intent(mActivity, SearchActivity.class));
                }
            }
        });
        // Rotates the hint text, first after 2 s and then every 6 s. With three entries the
        // position goes 0, 1, 2 and wraps back to 0. An empty list or a finishing activity ends
        // the loop, because nothing reposts the runnable.
        hotSearchText.postDelayed(new Runnable() {
            int position;

            @Override
            public void run() {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                List<String> list = AppInfo.getExtraList();
                if (list.size() > 0) {
                    hotSearchText.setText(list.get(position));
                    hotSearchText.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.zoom_in_entry));
                    position = position + 1;
                    if (position > list.size() - 1) {
                        position = 0;
                    }
                    hotSearchText.postDelayed(this, 6000);
                }
            }
        }, 2000);
    }

    private void initViewPager() {
        viewPager = getScrollLine().findViewById(R.id.viewpager);
        pageFragments = new ArrayList<>();

        FragmentVipPhotoHot hot = new FragmentVipPhotoHot();
        FragmentVipPhotoNewest newest = new FragmentVipPhotoNewest();
        FragmentVipPhotoSpecial special = new FragmentVipPhotoSpecial();
        pageFragments.add(hot);
        pageFragments.add(newest);
        pageFragments.add(special);

        List<String> titles = new ArrayList<>();
        // The titles follow the same order as pageFragments.
        titles.add("热门");
        titles.add("最新");
        titles.add("精选");
        // A limit equal to the page count keeps all three list fragments alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.setAdapter(new ViewPagerFragmentTabAdapter(getChildFragmentManager(), pageFragments, titles));
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = positionOffsetPixels;
                updateRefreshEnable();
            }
        });
    }

    private void initKeepTop() {
        View keepTopView = getKeepTopLine();
        keepTopLayout = keepTopView.findViewById(R.id.fhh_layout);
        tabLayout = keepTopView.findViewById(R.id.fhh_tabLayout);
    }

    private void initHeader() {
        missHeaderView = getMissLine();
        headerHelper = new HomeTagBannerPanel(mActivity, missHeaderView, titleLayout);
        headerHelper.setOnTouchListen(new OnTouchListen() {
            @Override
            public void onTouch(boolean isTouch) {
                touching = isTouch;
                updateRefreshEnable();
            }
        });
    }

    @Override
    public void initData() {
        // Each header part is fetched only while the panel holds none, so later initData calls do
        // not reload it.
        if (headerHelper.getBanners() == null || headerHelper.getBanners().size() == 0) {
            loadBanners();
        }
        if (headerHelper.getTags() == null || headerHelper.getTags().size() == 0) {
            loadTags();
        }
    }

    private void loadBanners() {
        SingletonHttpMethods.buildBaseParams().getSlideBanners(false, new HttpResultSubscriber() {
            @Override
            public void onSucceed(Object obj) {
                handleSucceed((HomeBannerListData) obj);
            }

            public void handleSucceed(HomeBannerListData listData) {
                // Banners and tags load in parallel, and either success ends the loading state,
                // whichever arrives first.
                setLoadingEnd();
                // An empty banner list leaves the panel unchanged, whereas tags are set even when
                // their list is empty.
                if (listData != null && listData.getData() != null && listData.getData().getInfo() != null && listData.getData().getInfo().size() > 0) {
                    headerHelper.setBanners(listData.getData().getInfo());
                }
            }

            @Override
            public void onFail(String msg) {
                setLoadingFail();
                UIHelper.showToastShort(mActivity, msg);
            }
        });
    }

    private void loadTags() {
        SingletonHttpMethods.buildBaseParams().getHeaderTags(true, new HttpResultSubscriber() {
            @Override
            public void onSucceed(Object obj) {
                handleSucceed((TagListData) obj);
            }

            public void handleSucceed(TagListData listData) {
                setLoadingEnd();
                if (listData != null && listData.getData() != null && listData.getData().getInfo() != null) {
                    headerHelper.setTags(listData.getData().getInfo());
                }
            }

            @Override
            public void onFail(String msg) {
                setLoadingFail();
                UIHelper.showToastShort(mActivity, msg);
            }
        });
    }

    private void updateRefreshEnable() {
        // Pull-to-refresh is allowed only when the header is fully expanded, the pager rests on a
        // page and the banner is not being touched.
        setRefreshEnable(verticalOffset == 0 && currentPosition == 0 && !touching);
    }

    @Override
    public void onRefresh() {
        // Refresh is delegated to the visible page. This fragment is passed along, so show and
        // hide below toggle the refresh indicator.
        pageFragments.get(viewPager.getCurrentItem()).setLoadingView(this);
    }

    @Override
    public int getDisMissHeaderLayoutId() {
        return R.layout.vip_home_header_photo_miss;
    }

    @Override
    public int getKeepTopHeaderLayoutId() {
        return R.layout.vip_home_header_keep;
    }

    @Override
    public int getScrollLayoutId() {
        return R.layout.viewpager;
    }

    @Override
    public void show() {
        setRefreshing(true);
    }

    @Override
    public void hide() {
        setRefreshing(false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Repeated callbacks with an unchanged offset are ignored.
        if (verticalOffset != offset) {
            verticalOffset = offset;
            updateRefreshEnable();
            // The fade and strip resizing apply only when the title covers the status bar and the
            // header has been laid out with a nonzero height.
            if (APP.isTitleContainStatusBar() && missHeaderView.getHeight() != 0) {
                // The part of the header still visible. For example, a 400 px header at offset
                // -100 leaves 300.
                int statusHeaderHeight = missHeaderView.getHeight() - Math.abs(offset);
                // The title fades out over the first half of the collapse. With a 400 px header,
                // offset -100 gives (200 - 100) / 200 = 0.5, and offset -250 gives -0.25, which is
                // clamped to 0. Half the height uses integer division.
                float alpha = (missHeaderView.getHeight() / 2 - Math.abs(offset)) * 1.0f / (missHeaderView.getHeight() / 2);
                if (alpha < 0) {
                    alpha = 0;
                }
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                titleLayout.setAlpha(alpha);
                // A fully transparent title is also set GONE so it cannot take taps. It comes back
                // as soon as alpha rises above 0.
                if (alpha == 0) {
                    titleLayout.setVisibility(View.GONE);
                } else if (titleLayout.getVisibility() == View.GONE) {
                    titleLayout.setVisibility(View.VISIBLE);
                }
                // While the visible header is thinner than the status bar, the strip grows by the
                // overlap. With a 60 px status bar, a 120 px title and 40 px still visible, the
                // height is 120 + 60 - 40 = 140.
                if (statusHeaderHeight > 0 && statusHeaderHeight < APP.getStatusBarHeight()) {
                    ViewGroup.LayoutParams layoutParams = keepTopLayout.getLayoutParams();
                    layoutParams.height = APP.getTitleHeight() + APP.getStatusBarHeight() - statusHeaderHeight;
                    keepTopLayout.setLayoutParams(layoutParams);
                }
                // At full collapse the strip snaps to title plus status bar height (180 in the
                // example). It shrinks back to the title height once more than a status bar's
                // worth of header shows again.
                if (!titleCollapsed && (statusHeaderHeight == 0)) {
                    ViewGroup.LayoutParams layoutParams = keepTopLayout.getLayoutParams();
                    layoutParams.height = APP.getTitleHeight() + APP.getStatusBarHeight();
                    keepTopLayout.setLayoutParams(layoutParams);
                    titleCollapsed = true;
                } else if (titleCollapsed && (statusHeaderHeight > APP.getStatusBarHeight())) {
                    ViewGroup.LayoutParams layoutParams = keepTopLayout.getLayoutParams();
                    layoutParams.height = APP.getTitleHeight();
                    keepTopLayout.setLayoutParams(layoutParams);
                    titleCollapsed = false;
                }
            }
        }
    }
}

/*
 * Hosts the home screen's three tabbed lists in a ViewPager linked to a SlidingTabLayout. initUI
 * builds the child fragments and their titles as parallel lists, so index i is both the pager
 * position and the title's position. The same fragments list is later used to pause and resume
 * pages on page changes and to send moveToTop to the visible tab. The fragment receives EventBus
 * events between onCreate and onDestroy, and a SignalEvent switches to the third tab. The search
 * button in the custom title opens SearchActivity and records the click.
 */
package com.ellano.wallpaper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.jiujie.base.adapter.ViewPagerFragmentTabAdapter;
import com.jiujie.base.fragment.BaseListFragment;
import com.jiujie.base.jk.OnTitleClickMoveToTopListen;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.ui.activity.common.SearchActivity;
import com.ellano.wallpaper.ui.base.MyBaseFragment;
import com.ellano.wallpaper.umengcustomlib.EHomeTab;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHomeNew extends MyBaseFragment implements OnTitleClickMoveToTopListen {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tfh_tabLayout)
    SlidingTabLayout mTabLayout;

    private List<BaseListFragment> fragments;

    @Override
    public int getCustomTitleLayoutId() {
        return R.layout.title_frag_home;
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewpager;
    }

    @Override
    protected void initUI() {
        // Binding must come first: mViewPager and mTabLayout stay null until ButterKnife fills
        // them from mView.
        ButterKnife.bind(this, mView);

        // The order here fixes the pager positions: 0 is FragmentHomeRecommendNew, 1 is
        // FragmentHomeSelectNew and 2 is FragmentHomeSpecialNew. The tracking below and
        // onShowSpecialList depend on these positions.
        fragments = new ArrayList<>();
        fragments.add(new FragmentHomeRecommendNew());
        fragments.add(new FragmentHomeSelectNew());
        fragments.add(new FragmentHomeSpecialNew());

        List<String> titles = new ArrayList<>();
        titles.add("推荐");
        titles.add("精选");
        titles.add("专题");

        ViewPagerFragmentTabAdapter tabAdapter = new ViewPagerFragmentTabAdapter(getChildFragmentManager(), fragments, titles);

        mViewPager.setAdapter(tabAdapter);

        // The adapter is set on the pager before the tab strip is linked to it.
        mTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Child lifecycle callbacks are called by hand here. The selected page gets
                // onResume and every other page gets onPause; for example, selecting 1 resumes the
                // second fragment and pauses the first and third.
                for (int i = 0; i < fragments.size(); i++) {
                    if (position == i) {
                        fragments.get(i).onResume();
                    } else {
                        fragments.get(i).onPause();
                    }
                }

                // Each of the three positions maps to one tab constant for analytics; any other
                // position is not tracked.
                if (position == 0) {
                    UmengEventTracker.getInstance().trackHomeTab(mActivity, EHomeTab.TAB1);
                } else if (position == 1) {
                    UmengEventTracker.getInstance().trackHomeTab(mActivity, EHomeTab.TAB2);
                } else if (position == 2) {
                    UmengEventTracker.getInstance().trackHomeTab(mActivity, EHomeTab.TAB3);
                }
            }
        });

    }

    @OnClick({R.id.title_search})
    public void onSearch() {
        mActivity.startActivity(new Intent(mActivity, SearchActivity.class));
        UmengEventTracker.getInstance().trackSearchClick(mActivity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events stop reaching the fragment once
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSpecialList(EventBusObject.SignalEvent signalEvent) {
        // Position 2 is the FragmentHomeSpecialNew page added in initUI.
        mViewPager.setCurrentItem(2);
    }

    @Override
    public void initData() {

    }

    @Override
    public String getPageName() {
        return "首页";
    }

    @Override
    public void moveToTop() {
        // Needs initUI to have filled fragments. The current pager position indexes the same list,
        // so the scroll-to-top goes to the visible tab.
        fragments.get(mViewPager.getCurrentItem()).moveToTop();
    }
}

/*
 * Shows one video's details and the detail page of its bro ("网主") as two pages in one ViewPager,
 * built from the extras that the start overloads put on the intent. Page 0 holds a
 * VideoDetailFragment and page 1 a BroDetailFragment. Each fragment gets a PositionCallback that
 * moves the pager or toggles drawer scrolling. A page-change listener allows pull-to-refresh only
 * on the settled, selected page and calls onResume/onPause on the fragments by hand. Back returns
 * from page 1 to page 0 before the activity closes.
 */
package com.ellano.vip.ui.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jiujie.base.adapter.ViewPagerFragmentTabAdapter;
import com.jiujie.base.fragment.BaseListFragment;
import com.ellano.vip.R;
import com.ellano.vip.callback.PositionCallback;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.base.BaseVipActivity;
import com.ellano.vip.ui.fragment.BroDetailFragment;
import com.ellano.vip.ui.fragment.VideoDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 请使用start方法打开该页面
 * 视频详情页面 包括视频详情和 网主详情的切换
 */
public class VideoDetailActivity extends BaseVipActivity {
    private ViewPager           viewPager;
    /**
     * Set to false or true through codes 2 and 1 of the video fragment's callback.
     * updateDrawerScroll combines it with the current page, so the drawer can scroll only on page
     * 0 and only while this is true.
     */
    private boolean             drawerScrollEnabled = true;


    /**
     * Same as the full overload with isAddPath true and index 0, so the video page opens first.
     */
    public static void start(Activity activity, int id, int broId, String title) {
        start(activity, id, broId, title, true);
    }

    public static void start(Activity activity, int id, int broId, String title, boolean isAddPath) {
        start(activity, id, broId, title, 0, isAddPath);
    }

    /**
     * index picks the first page shown; initViews honours it only when it is 1, since 0 is already
     * the default and values of 2 or more are out of range.
     */
    public static void start(Activity activity, int id, int broId, String title, int index, boolean isAddPath) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("broId", broId);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("isAddPath", isAddPath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewpager;
    }

    @Override
    public void onBackPressed() {
        // On the bro page Back slides to the video page; only on page 0 does it close the
        // activity.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getPageName() {
        return "VIP-视频-详情";
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager);

        Intent intent = getIntent();
        // Missing extras fall back to 0; isAddPath falls back to true, as the shorter start
        // overloads pass.
        int id = intent.getIntExtra("id", 0);
        int broId = intent.getIntExtra("broId", 0);
        int index = intent.getIntExtra("index", 0);

        String title = intent.getStringExtra("title");
        boolean isAddPath = intent.getBooleanExtra("isAddPath", true);
        // VipApi state is reset only when both the caller asked for it and access is currently
        // allowed.
        if (isAddPath && VipApi.isAccessAllowed()) {
            VipApi.resetState();
        }

        final List fragments = new ArrayList<>();
        // After a recreation the pager adapter shows the restored pages, so those get the ids.
        Fragment old0 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        // Falls back to a new fragment when nothing is found under the tag or the found one has
        // another type; a found fragment is still given the new id, title and pager below.
        final VideoDetailFragment fragment = old0 instanceof VideoDetailFragment ? (VideoDetailFragment) old0 : new VideoDetailFragment();
        fragment.setVideo(id, title);
        fragment.setViewPager(viewPager);
        // 0: switch to the bro page; 1 / 2: enable / disable drawer scrolling
        fragment.setTabSwitchListener(new PositionCallback() {
            @Override
            public void onPosition(int position) {
                if (position == 0) {
                    viewPager.setCurrentItem(1);
                } else if (position == 1) {
                    drawerScrollEnabled = true;
                    updateDrawerScroll();
                } else if (position == 2) {
                    VideoDetailActivity.this.drawerScrollEnabled = false;
                    VideoDetailActivity.this.updateDrawerScroll();
                }
            }
        });

        Fragment old1 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        final BroDetailFragment fragment2 = old1 instanceof BroDetailFragment ? (BroDetailFragment) old1 : new BroDetailFragment();
        // Applied to a restored fragment as well, so it always shows the bro from the current
        // intent.
        fragment2.setBroId(broId);
        fragment2.setTabListener(new PositionCallback() {
            @Override
            public void onPosition(int position) {
                // The bro page's callback ignores the position it receives and always returns to
                // the video page.
                viewPager.setCurrentItem(0);
            }
        });

        fragments.add(fragment);
        fragments.add(fragment2);
        viewPager.setAdapter(new ViewPagerFragmentTabAdapter(getSupportFragmentManager(), fragments, null));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // positionOffsetPixels is 0 only when the pager rests exactly on page position, so
                // refresh is turned off for the whole drag and turned back on when the page
                // settles.
                Fragment frag = (Fragment) fragments.get(position);
                if (frag instanceof BaseListFragment) {
                    ((BaseListFragment) frag).setRefreshEnable(positionOffsetPixels == 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The current item has just changed, so the drawer flag is recomputed, e.g.
                // selecting page 1 always disables drawer scrolling.
                updateDrawerScroll();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment frag = (Fragment) fragments.get(i);

                    // Each selection resumes the chosen fragment and pauses the other, and only
                    // the selected list fragment may refresh.
                    if (position == i)
                        frag.onResume();
                    else
                        frag.onPause();

                    if (frag instanceof BaseListFragment) {
                        ((BaseListFragment) frag).setRefreshEnable(position == i);
                    }
                }
            }
        });
        // An index of 1 jumps straight to the bro page without animation; any other value leaves
        // page 0.
        if (index != 0 && index < fragments.size()) {
            viewPager.setCurrentItem(index, false);
        }
    }

    private void updateDrawerScroll() {
        // Example: on page 1 the result is false even when the flag is true; on page 0 it follows
        // the flag.
        setDrawerScrollEnable(viewPager.getCurrentItem() == 0 && drawerScrollEnabled);
    }

}

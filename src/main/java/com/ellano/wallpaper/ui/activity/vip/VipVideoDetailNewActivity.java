/*
 * Shows a VIP video's detail in a two-page ViewPager: page 0 is the player fragment, page 1 the
 * uploader's detail fragment. Both get ids from the launching intent. The intent can also open on
 * page 1 and bump the VIP user's place count. The player reports codes through a listener that
 * either moves to page 1 or switches drawer scrolling. Drawer scrolling is allowed only while page
 * 0 is shown and the player last allowed it. Page changes also drive the fragments' resume and
 * pause calls and their refresh switches.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.ViewPagerFragmentTabAdapter;
import com.jiujie.base.fragment.BaseListFragment;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.ui.fragment.vip.VipBroDetailFragment;
import com.ellano.wallpaper.ui.fragment.vip.VipVideoDetailFragment;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class VipVideoDetailNewActivity extends MyBaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Last drawer-scroll choice reported by the player (code 1 sets it, code 2 clears it).
     * updateDrawerScroll combines it with the current page.
     */
    private boolean drawerScrollEnabled = true;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewpager;
    }

    /**
     * Defaults to adding the footprint and opening on page 0.
     */
    public static void start(Activity activity, int id, int userId) {
        start(activity, id, userId, true);
    }

    public static void start(Activity activity, int id, int userId, boolean isAddPath) {
        start(activity, id, userId, 0, isAddPath);
    }

    /**
     * @param id        图片id或者传图人id
     * @param userId    传图人id
     * @param pageIndex viewPager的index
     * @param isAddPath 是否增加足迹
     */
    public static void start(Activity activity, int id, int userId, int pageIndex, boolean isAddPath) {
        Intent intent = new Intent(activity, VipVideoDetailNewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userId", userId);
        intent.putExtra("index", pageIndex);
        intent.putExtra("isAddPath", isAddPath);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back from page 1 returns to the player page first; only on page 0 does it leave the
        // activity.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Tracked only for users passing isVip2.
        if (AppHelper.isVip2()) {
            UmengEventTracker.getInstance().trackVipBrowseVideo(this);
        }
    }

    @Override
    public void initData() {

    }

    private void initViews() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        int pid = intent.getIntExtra("id", 0);
        int userId = intent.getIntExtra("userId", 0);
        int index = intent.getIntExtra("index", 0);
        // Missing extras fall back to 0 for the ids and page, and to true for isAddPath.
        boolean isAddPath = intent.getBooleanExtra("isAddPath", true);
        if (isAddPath && AppHelper.isVip2()) {
            //增加足迹，=地点数+1
            AppHelper.getCurrentUser().setFotoplace(AppHelper.getCurrentUser().getFotoplace() + 1);
        }
        // After a recreation the pager adapter shows the restored pages, so those get the ids.
        Fragment old0 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":0");
        // Reusing a restored fragment means the listener and ids below land on the instance the
        // pager actually shows, rather than on a fresh copy that is never displayed.
        VipVideoDetailFragment playFragment = old0 instanceof VipVideoDetailFragment ? (VipVideoDetailFragment) old0 : new VipVideoDetailFragment();
        playFragment.setViewPager(mViewPager);
        playFragment.setPlayStateListener(new PageSelectListener() {
            @Override
            public void onPageSelected(int page) {
                //0跳转到传图人页面，1开启侧滑，2关闭侧滑
                if (page == 0) {
                    mViewPager.setCurrentItem(1);
                } else if (page == 1) {
                    drawerScrollEnabled = true;
                    updateDrawerScroll();
                } else if (page == 2) {
                    drawerScrollEnabled = false;
                    updateDrawerScroll();
                }
            }
        });
        // Passes both the item id and the uploader id from the intent.
        playFragment.setIds(pid, userId);
        Fragment old1 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":1");
        VipBroDetailFragment broDetailFragment = old1 instanceof VipBroDetailFragment ? (VipBroDetailFragment) old1 : new VipBroDetailFragment();
        // The uploader fragment receives only the uploader id.
        broDetailFragment.setBroId(userId);
        // The uploader page's back action returns the pager to the player page.
        broDetailFragment.setBackListener(new PageSelectListener() {
            @Override
            public void onPageSelected(int page) {
                mViewPager.setCurrentItem(0);
            }
        });
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(playFragment);
        fragmentList.add(broDetailFragment);
        ViewPagerFragmentTabAdapter fa = new ViewPagerFragmentTabAdapter(getSupportFragmentManager(), fragmentList, null);
        mViewPager.setAdapter(fa);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Fragment fragment = fragmentList.get(position);
                if (fragment instanceof BaseListFragment) {
                    BaseListFragment lf = (BaseListFragment) fragment;
                    lf.setRefreshEnable(positionOffsetPixels == 0);
                }
            }

            @Override
            public void onPageSelected(int page) {
                super.onPageSelected(page);
                updateDrawerScroll();
                for (int i = 0; i < fragmentList.size(); ++i) {
                    Fragment fragment = fragmentList.get(i);
                    if (page == i) {
                        fragment.onResume();
                    } else {
                        fragment.onPause();
                    }
                    if (fragment instanceof BaseListFragment) {
                        BaseListFragment lf = (BaseListFragment) fragment;
                        lf.setRefreshEnable(page == i);
                    }
                }
            }
        });
        // Only in-range non-zero indexes are applied, without animation. For example, 1 opens on
        // the uploader page, while 5 is ignored and the pager stays on page 0.
        if (index != 0) {
            if (index < fragmentList.size()) {
                mViewPager.setCurrentItem(index, false);
            }
        }
    }

    /**
     * Enabled only when the pager is on page 0 and the player's last choice allows it. On page 1
     * it is always off.
     */
    private void updateDrawerScroll() {
        setDrawerScrollEnable(mViewPager.getCurrentItem() == 0 && drawerScrollEnabled);
    }

    @Override
    protected String getPageName() {
        return "VIP-视频-详情";
    }
}

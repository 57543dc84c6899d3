/*
 * Hosts list fragments in a swipeable pager with a sliding tab strip, taking the fragments and
 * titles from subclasses. onCreate wires the adapter and tabs. A page listener then keeps only the
 * visible fragment resumed and able to refresh, and enables drawer scrolling only on the first
 * tab. moveToTop forwards the title-tap gesture to the fragment now shown.
 */
package com.ellano.vip.ui.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.jiujie.base.adapter.ViewPagerFragmentTabAdapter;
import com.jiujie.base.jk.OnTitleClickMoveToTopListen;
import com.ellano.vip.R;
import com.ellano.wallpaper.view.FlexibleViewPager;

import java.util.List;

public abstract class BaseTabActivity2 extends BaseVipActivity implements OnTitleClickMoveToTopListen {

    public FlexibleViewPager viewPager;
    /**
     * Set on each page selection and read by subclasses; it stays 0 until the first change.
     */
    public int currentPage;
    private SlidingTabLayout tabLayout;
    private List<BaseListFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTabLayout();
    }

    private void initTabLayout() {
        tabLayout = findViewById(R.id.bt_tabLayout);
        viewPager = findViewById(R.id.bt_viewPager);

        fragments = getFragments();
        // With no fragments the pager gets no adapter or listener, and moveToTop returns early as
        // well.
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        if (fragments.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        ViewPagerFragmentTabAdapter adapter =
                new ViewPagerFragmentTabAdapter(getSupportFragmentManager(), fragments, getTitles());
        viewPager.setAdapter(adapter);
        //绑定tab
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Refresh is enabled only while the page sits exactly in place; any nonzero pixel
                // offset during a drag turns it off.
                fragments.get(position).setRefreshEnable(positionOffsetPixels == 0);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                onTabSelected(position);
                setDrawerScrollEnable(position == 0);
                // Example: selecting page 1 of 3 resumes fragment 1 and pauses fragments 0 and 2,
                // enabling refresh only on 1.
                for (int i = 0; i < fragments.size(); i++) {
                    BaseListFragment fragment = fragments.get(i);
                    if (position == i) {
                        fragment.onResume();
                    } else {
                        fragment.onPause();
                    }
                    fragments.get(i).setRefreshEnable(position == i);
                }
            }
        });
        // The page listener does not fire for the page shown first, so the tab callback and drawer
        // state for page 0 are applied here.
        onTabSelected(0);
        setDrawerScrollEnable(true);
    }

    protected void onTabSelected(int currentPage) {

    }

    protected abstract List<BaseListFragment> getFragments();

    protected abstract List<String> getTitles();

    @Override
    public int getLayoutId() {
        return R.layout.vip_activity_base_tab;
    }

    @Override
    public void initData() {

    }

    @Override
    public void moveToTop() {
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        fragments.get(viewPager.getCurrentItem()).moveToTop();
    }
}

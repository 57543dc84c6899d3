/*
 * Hosts a row of BaseListFragment pages in a ViewPager under a sliding tab strip, using the
 * fragments and titles that a subclass returns. Page changes keep the fragments in step: only the
 * selected one is resumed and may refresh, currentPage tracks the selection, and onTabSelected
 * gives subclasses a hook. moveToTop forwards a title tap to the fragment on screen.
 */
package com.ellano.wallpaper.ui.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.jiujie.base.adapter.ViewPagerFragmentTabAdapter;
import com.jiujie.base.jk.OnTitleClickMoveToTopListen;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.FlexibleViewPager;

import java.util.List;

public abstract class BaseTabActivity extends MyBaseActivity implements OnTitleClickMoveToTopListen {

    @BindView(R.id.bt_tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.bt_viewPager)
    public FlexibleViewPager mViewPager;

    public int currentPage;
    private List<BaseListFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_tab;
    }

    @Override
    public void initData() {

    }

    private void setupTabs() {
        // Binding must come first, because mTabLayout and mViewPager are injected here and used
        // below.
        ButterKnife.bind(this);
        fragments = createFragments();
        // With no fragments, neither the pager nor the tab strip is set up.
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        if (fragments.size() == 1) {
            // A single page needs no tab strip, so the strip is hidden.
            mTabLayout.setVisibility(View.GONE);
        }
        ViewPagerFragmentTabAdapter adapter = new ViewPagerFragmentTabAdapter(getSupportFragmentManager(), fragments, createTitles());
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Refresh is allowed only while the pager is at rest; during a drag
                // positionOffsetPixels is non-zero, so the page's refresh is turned off.
                fragments.get(position).setRefreshEnable(positionOffsetPixels == 0);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                onTabSelected(position);
                setDrawerScrollEnable(position == 0);
                for (int i = 0; i < fragments.size(); i++) {
                    BaseListFragment fragment = fragments.get(i);
                    if (position == i) {
                        // onResume and onPause are called by hand so that only the selected
                        // fragment acts as resumed.
                        fragment.onResume();
                    } else {
                        fragment.onPause();
                    }
                    fragment.setRefreshEnable(position == i);
                }
            }
        });
        // ViewPager does not report its first page through onPageSelected, so the hook is called
        // for page 0 here.
        onTabSelected(0);
    }

    protected void onTabSelected(int position) {
    }

    @Override
    public void moveToTop() {
        fragments.get(mViewPager.getCurrentItem()).moveToTop();
    }

    protected abstract List<BaseListFragment> createFragments();

    protected abstract List<String> createTitles();

}

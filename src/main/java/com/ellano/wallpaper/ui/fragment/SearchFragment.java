/*
 * Shows search results in a ViewPager that holds a single SearchPictureFragment, with the tab
 * strip hidden. The listener is read only when initUI creates the child, so setListener must be
 * called before then. A keyword set later is forwarded at once if the child exists, and initData
 * sends the stored keyword again. Selecting page 0 enables drawer scrolling in a sliding host
 * activity, and any other page disables it.
 */
package com.ellano.wallpaper.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.jiujie.base.activity.BaseSlideActivity;
import com.jiujie.base.adapter.ViewPagerFragmentTabAdapter;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.LifecycleCallback;
import com.ellano.wallpaper.ui.base.MyBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 搜索结果
 */
public class SearchFragment extends MyBaseFragment {

    private SearchPictureFragment pictureFragment;
    private String keyword;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Before initUI has created the child, the keyword is only stored; initData forwards it
        // later.
        if (pictureFragment != null)
            pictureFragment.setKeyword(keyword);
    }

    @BindView(R.id.fs_tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.fs_viewPager)
    ViewPager mViewPager;


    private LifecycleCallback listener;

    public void setListener(LifecycleCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);
        mTabLayout.setVisibility(View.GONE);
        ArrayList list = new ArrayList<>();
        pictureFragment = new SearchPictureFragment();
        // The child keeps the listener it receives here, so a listener set after this point never
        // reaches it.
        pictureFragment.setListener(listener);
        list.add(pictureFragment);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Drawer scrolling is enabled only on the first page, and only when the host is a
                // BaseSlideActivity.
                if (mActivity instanceof BaseSlideActivity) {
                    ((BaseSlideActivity) mActivity).setDrawerScrollEnable(position == 0);
                }
            }
        });
        ViewPagerFragmentTabAdapter adapter = new ViewPagerFragmentTabAdapter(getChildFragmentManager(), list,
                Arrays.asList("壁纸", "专题"));
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initData() {
        // This depends on initUI having created pictureFragment first.
        pictureFragment.setKeyword(keyword);
    }


    @Override
    public String getPageName() {
        return "搜索页";
    }
}

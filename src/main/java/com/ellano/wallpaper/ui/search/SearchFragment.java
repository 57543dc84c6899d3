/*
 * Holds the results for one query in two tabs. newInstance stores the query in the arguments under
 * SEARCH_ID_KEY. initViews reads it back and gives it to a WallpaperFragment (壁纸) and a
 * SearchSpecialFragment (专题), which mTabLayout sets up with mViewPager.
 */
package com.ellano.wallpaper.ui.search;

import android.os.Bundle;
import android.support.annotation.z;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.base.BaseFragment;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment {
    private static final String SEARCH_ID_KEY = "SearchIdKey";
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static SearchFragment newInstance(String searchId) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_ID_KEY, searchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @z
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews() {
        // Needs the arguments from newInstance; an instance built with the bare constructor has no
        // arguments here.
        String searchId = getArguments().getString(SEARCH_ID_KEY);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(WallpaperFragment.newInstance(searchId));
        fragmentList.add(SearchSpecialFragment.newInstance(searchId));
        String[] title = new String[]{"壁纸", "专题"};
        mTabLayout.setViewPager(mViewPager, title, (FragmentActivity) context, fragmentList);
    }

    /**
     * Left empty: each tab gets the query through its own newInstance.
     */
    @Override
    protected void initData() {

    }
}

/*
 * Search screen that swaps between a before-search fragment and a results fragment inside one
 * frame layout. Searches arrive from the search box through onSearch, or from the before-search
 * fragment through onResult. Both go to performSearch, which records the keyword, hides the
 * keyboard, shows the results page and passes the keyword on. Cancelling returns from results to
 * the before-search page, or closes the screen when it is already showing.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ResultCallback;
import com.ellano.wallpaper.ui.base.BaseSearchActivity;
import com.ellano.wallpaper.ui.fragment.SearchBeforeNewFragment;
import com.ellano.wallpaper.ui.fragment.SearchFragment;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

/**
 * @Description: 搜索
 */
public class SearchActivity extends BaseSearchActivity implements ResultCallback<String> {

    private FragmentManager fragmentManager;
    private SearchBeforeNewFragment beforeNewFragment;
    private SearchFragment searchFragment;
    /**
     * Starts at -1 so the first switchTab(0) is not skipped by the same-page check.
     */
    private int currentPage = -1;  //当前页标 0：搜索前页面

    @Override
    public int getLayoutId() {
        return R.layout.framelayout;
    }

    @Override
    protected void onCancelSearch() {
        // Cancel on the results page returns to page 0, clears the keyword and hides the keyboard
        // instead of closing.
        if (currentPage != 0) {
            switchTab(0);
            setKeyword(null);
            UIHelper.hidePan(mActivity);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            performSearch(keyword);
        }
    }

    private void performSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            setKeyword(keyword);
            UmengEventTracker.getInstance().trackSearchKeyword(SearchActivity.this, keyword);
            UIHelper.hidePan(mActivity);
            if (currentPage != 1) {
                switchTab(1);
            }
            // switchTab(1) above creates searchFragment when needed, so it is non-null by this
            // point.
            searchFragment.setKeyword(keyword);
        }
    }

    @Override
    public void onResult(String value) {
        // Called through the listener set on beforeNewFragment in switchTab.
        performSearch(value);
    }


    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        switchTab(0);
    }

    @Override
    public void initData() {

    }

    /**
     * 切换Fragment
     */
    private void switchTab(int page) {
        // Requests for the current page are ignored. A page other than 0 or 1 still updates
        // currentPage but commits an empty transaction.
        if (currentPage != page) {
            currentPage = page;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Fragments are created lazily and added once, then only shown or hidden, so each
            // keeps its state across switches.
            if (page == 0) {
                if (beforeNewFragment == null) {
                    beforeNewFragment = new SearchBeforeNewFragment();
                    beforeNewFragment.setListener(this);
                }
                if (!beforeNewFragment.isAdded()) {
                    fragmentTransaction.add(R.id.frameLayout, beforeNewFragment);
                }
                if (searchFragment != null && searchFragment.isAdded()) {
                    fragmentTransaction.hide(searchFragment);
                }
                fragmentTransaction.show(beforeNewFragment);
            } else if (page == 1) {
                if (searchFragment == null) {
                    searchFragment = new SearchFragment();
                }
                if (!searchFragment.isAdded()) {
                    fragmentTransaction.add(R.id.frameLayout, searchFragment);
                }
                if (beforeNewFragment != null && beforeNewFragment.isAdded()) {
                    fragmentTransaction.hide(beforeNewFragment);
                }
                fragmentTransaction.show(searchFragment);
            }
            fragmentTransaction.commit();
        }
    }

    @Override
    protected String getPageName() {
        return "搜索页";
    }
}

/*
 * Runs the VIP search screen as two swappable fragments in one frame: a pre-search page that
 * reports picked keywords back through onResult, and a results page. A keyword from the search bar
 * or from the pre-search page goes through saveHistoryAndSearch. That method records it at the
 * head of a stored history list and announces the change on the EventBus. It then switches to the
 * results fragment and hands it the keyword. Cancelling steps back from results to the pre-search
 * page, and cancelling there closes the activity.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.jiujie.base.util.SharePHelper;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ResultCallback;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.model.unhttp.HistoryData;
import com.ellano.wallpaper.ui.base.BaseSearchActivity;
import com.ellano.wallpaper.ui.fragment.vip.SearchBeforeFragment;
import com.ellano.wallpaper.ui.fragment.vip.VipSearchFragment;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipSearchActivity extends BaseSearchActivity implements ResultCallback<String> {

    private SearchBeforeFragment searchBeforeFragment;
    private VipSearchFragment vipSearchFragment;
    private FragmentManager fragmentManager;
    /**
     * Index of the fragment now shown. It starts at -1 so that the first showTab(0) is not skipped
     * by the same-tab check.
     */
    private int tabIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.framelayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void initData() {
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        showTab(0);
    }

    @Override
    protected boolean isSearchEnabled() {
        return false;
    }

    @Override
    protected boolean isOpenSlideBack() {
        return false;
    }

    @Override
    protected void onCancelSearch() {
        // Cancel is a two-step back: from the results tab (1) it returns to tab 0, and only on tab
        // 0 does it finish.
        if (tabIndex != 0) {
            showTab(0);
        } else {
            finish();
        }
    }

    @Override
    protected void onSearch(String keyword) {
        saveHistoryAndSearch(keyword);
    }

    /**
     * Called by SearchBeforeFragment through the callback set in showTab, so a picked history or
     * suggested keyword follows the same path as a typed one.
     */
    @Override
    public void onResult(String keyword) {
        saveHistoryAndSearch(keyword);
    }

    private void saveHistoryAndSearch(String keyword) {
        // Empty or null keywords are dropped before anything is tracked, stored or shown.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        setKeyword(keyword);
        UmengEventTracker.getInstance().trackSearchKeyword(this, keyword);

        // Both the stored object and its list may be absent on first use, so each is created fresh
        // when null.
        HistoryData data = (HistoryData) SharePHelper.instance(mActivity).readObject("VipSearchHistoryKey");
        if (data == null) {
            data = new HistoryData();
        }
        List<String> history = data.getHistoryList();
        if (history == null) {
            history = new ArrayList<>();
        }
        // Moves a repeated keyword to the front instead of duplicating it. The list is capped at
        // 8: with 8 entries, one is removed to leave 7, and adding the new keyword makes 8 again.
        if (history.contains(keyword)) {
            history.remove(keyword);
        }
        if (history.size() > 7) {
            history.remove(history.size() - 1);
        }
        history.add(0, keyword);
        data.setHistoryList(history);
        SharePHelper.instance(mActivity).saveObject("VipSearchHistoryKey", data);
        // Written before posting so that listeners reading the stored history see the new entry.
        EventBus.getDefault().post(new EventBusObject.UpdateEvent());
        UIHelper.hidePan(mActivity);
        if (tabIndex != 1) {
            showTab(1);
        }
        // Safe to dereference, because showTab(1) has run either here or earlier and that call
        // creates vipSearchFragment.
        vipSearchFragment.setKeyword(keyword);
    }

    /**
     * Creates each fragment lazily and adds it only once. It then hides the other fragment and
     * shows the target in a single transaction, so switching back keeps each fragment's state.
     * Calls for the current tab, or for values other than 0 and 1, change nothing visible.
     */
    private void showTab(int to) {
        if (tabIndex == to) {
            return;
        }
        tabIndex = to;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (to == 0) {
            if (searchBeforeFragment == null) {
                searchBeforeFragment = new SearchBeforeFragment();
                searchBeforeFragment.setSearchCallback(this);
            }
            if (!searchBeforeFragment.isAdded()) {
                ft.add(R.id.frameLayout, searchBeforeFragment);
            }
            if (vipSearchFragment != null && vipSearchFragment.isAdded()) {
                ft.hide(vipSearchFragment);
            }
            ft.show(searchBeforeFragment);
        } else if (to == 1) {
            if (vipSearchFragment == null) {
                vipSearchFragment = new VipSearchFragment();
            }
            if (!vipSearchFragment.isAdded()) {
                ft.add(R.id.frameLayout, vipSearchFragment);
            }
            if (searchBeforeFragment != null && searchBeforeFragment.isAdded()) {
                ft.hide(searchBeforeFragment);
            }
            ft.show(vipSearchFragment);
        }
        ft.commit();
    }

    @Override
    protected String getPageName() {
        return "VIP-搜索";
    }
}

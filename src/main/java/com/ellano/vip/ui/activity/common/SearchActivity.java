/*
 * Search screen that hosts two fragments in one frame: a before-search fragment as tab 0 and a
 * results fragment as tab 1. A keyword arrives either from the search bar through onSearch or from
 * the before-search fragment through onMessage. doSearch then saves it to the history, posts a
 * history-changed event, switches to the results tab and hands the keyword to the results
 * fragment. Pressing back on the results tab returns to tab 0 instead of leaving.
 */
package com.ellano.vip.ui.activity.common;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.callback.TextCallback;
import com.ellano.vip.nohttpbean.HistoryData;
import com.ellano.vip.ui.base.SearchBaseActivity;
import com.ellano.vip.ui.fragment.FragmentSearchBefore;
import com.ellano.vip.ui.fragment.SearchFragment;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.UserCache;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends SearchBaseActivity implements TextCallback {

    private FragmentManager fragmentManager;
    /**
     * Starts at -1 so the first switchTab(0) call is not skipped as a no-op.
     */
    private int currentTab = -1; // 当前选中的tab
    private FragmentSearchBefore beforeFragment;
    private SearchFragment searchFragment;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatReporter.onCustomEvent(StatEventIds.pageSearchEvents, StatEventIds.eventItem15, StatEventIds.eventItem15);
        setupFragments();
        searchHelper.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From the results tab, back returns to the before-search fragment; only on tab 0 does the
        // activity itself close.
        if (currentTab != 0) {
            switchTab(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isOpenSlideBack() {
        return false;
    }

    @Override
    protected void onSearch(String keyword) {
        // TextUtils.isEmpty treats both null and an empty string as empty, so neither starts a
        // search.
        if (!TextUtils.isEmpty(keyword)) {
            doSearch(keyword);
        }
    }

    private void doSearch(String keyword) {
        // The empty check is repeated because onMessage calls this method directly without
        // filtering.
        if (!TextUtils.isEmpty(keyword)) {
            StatReporter.onCustomEvent(StatEventIds.pageSearchEvents, StatEventIds.eventItem17, keyword);
            searchHelper.setSearchText(keyword);
            // When no history or list has been saved yet, a fresh one is built so the first search
            // is still stored.
            HistoryData history = UserCache.getInstance(mActivity).getHistory();
            if (history == null) {
                history = new HistoryData();
            }
            List<String> historyList = history.getHistoryList();
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
            // Move the keyword to the front and keep the history short
            if (historyList.contains(keyword)) {
                historyList.remove(keyword);
            }
            // Together with the prepend below, this caps the history at eight entries. With eight
            // stored and a new keyword, the last is dropped (7) and the keyword added (8). A
            // keyword already in the list is removed first (7), so nothing else is dropped.
            if (historyList.size() > 7) {
                historyList.remove(historyList.size() - 1);
            }
            historyList.add(0, keyword);
            history.setHistoryList(historyList);
            UserCache.getInstance(mActivity).saveHistory(history);
            // Notifies subscribers that the stored history changed, after it has been saved.
            EventBus.getDefault().post(new EventBusObject.HistoryChangedEvent());
            UIHelper.hidePan(mActivity);
            if (currentTab != 1) {
                switchTab(1);
            }
            // Runs on every search, so a new keyword replaces the results even when tab 1 is
            // already showing.
            searchFragment.setKeyword(keyword);
        }
    }

    @Override
    public void onMessage(String keyword) {
        doSearch(keyword);
    }

    @Override
    public int getLayoutId() {
        // This layout supplies the R.id.frameLayout container that both fragments are added to.
        return R.layout.vip_framelayout;
    }

    @Override
    public void initData() {

    }

    private void setupFragments() {
        // Must be set before switchTab runs, since switchTab begins its transactions on it.
        fragmentManager = getSupportFragmentManager();
        switchTab(0);
    }

    /**
     * Fragments are created on first use and added to the container once; later switches only hide
     * one and show the other, so each keeps its state. Asking for the tab already shown does
     * nothing.
     */
    private void switchTab(int position) {
        if (currentTab != position) {
            currentTab = position;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (position == 0) {
                if (beforeFragment == null) {
                    beforeFragment = new FragmentSearchBefore();
                    beforeFragment.setListener(this);
                }
                // isAdded stops the same fragment from being added twice when returning to a tab.
                if (!beforeFragment.isAdded()) {
                    transaction.add(R.id.frameLayout, beforeFragment);
                }
                if (searchFragment != null && searchFragment.isAdded()) {
                    transaction.hide(searchFragment);
                }
                transaction.show(beforeFragment);
            } else if (position == 1) {
                if (searchFragment == null) {
                    searchFragment = new SearchFragment();
                }
                if (!searchFragment.isAdded()) {
                    transaction.add(R.id.frameLayout, searchFragment);
                }
                if (beforeFragment != null && beforeFragment.isAdded()) {
                    transaction.hide(beforeFragment);
                }
                transaction.show(searchFragment);
            }

            transaction.commit();
        }
    }

}

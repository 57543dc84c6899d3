/*
 * Shows the screen seen before a picture search: past search terms read from the user cache, and a
 * group of hot tags fetched from the server. initData marks the page as loading and fills the
 * history at once from the cache. It then requests the hot tags, and that request's result ends or
 * fails the loading state. Tapping a history entry hands its text to the listener set through
 * setListener, while tapping a hot tag opens that tag's picture list directly. The fragment stays
 * on the default EventBus from onCreate to onDestroy, so a history-changed event rebuilds the
 * history list.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiujie.base.fragment.BaseFragment;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.vip.R;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.bean.TagListData;
import com.ellano.vip.callback.TextCallback;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.nohttpbean.HistoryData;
import com.ellano.vip.ui.activity.vip.TagPictureListActivity;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.UserCache;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSearchBefore extends BaseFragment implements View.OnClickListener {
    private View historyLayout;
    /**
     * Receives a tapped history term. It may stay null, and then history taps only report their
     * stat event.
     */
    private TextCallback listener;
    private AutoFillLineViewGroup hotTagGroup;
    private LinearLayout historyGroup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps onHistoryChange active for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initUI() {
        hotTagGroup = mView.findViewById(R.id.fpsb_hot_tag_group);
        historyGroup = mView.findViewById(R.id.fpsb_history_group);
        historyLayout = mView.findViewById(R.id.fpsb_history_layout);
        // The fragment is set as click listener only on this clear button, so onClick treats every
        // call as a request to clear the history.
        mView.findViewById(R.id.fpsb_clear_history).setOnClickListener(this);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    public void setListener(TextCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_frag_picture_search_before;
    }

    @Override
    public void initData() {
        setLoading();
        loadHistory();
        SingletonHttpMethods.buildBaseParams().getSearchHotTags(new HttpResultSubscriber() {
            @Override
            public void onSucceed(Object obj) {
                handleSucceed((TagListData) obj);
            }

            public void handleSucceed(TagListData listData) {
                setLoadingEnd();
                // A null at any level of the response removes the old hot tags instead of leaving
                // stale ones on screen.
                if (listData != null && listData.getData() != null && listData.getData().getInfo() != null) {
                    showHotTags(listData.getData().getInfo());
                } else {
                    hotTagGroup.removeAllViews();
                }
            }

            @Override
            public void onFail(String msg) {
                setLoadingFail();
                UIHelper.showToastShort(mActivity, msg);
            }
        });
    }

    /**
     * Shows the history block only when the cache holds at least one term. A null history object,
     * or a null or empty list, hides it.
     */
    private void loadHistory() {
        final HistoryData historyData = UserCache.getInstance(mActivity).getHistory();
        if (historyData != null) {
            final List<String> histories = historyData.getHistoryList();
            if (histories != null && histories.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
                showHistory(histories);
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void showHistory(List<String> histories) {
        // Views are rebuilt from scratch on each call, so repeated history events do not duplicate
        // entries.
        historyGroup.removeAllViews();
        for (final String history : histories) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.vip_search_history_item, historyGroup, false);
            TextView text = view.findViewById(R.id.shi_text);
            text.setText(history);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatReporter.onCustomEvent(StatEventIds.pageSearchEvents, StatEventIds.eventItem19, StatEventIds.eventItem19);
                    startSearch(history);
                }
            });
            historyGroup.addView(view);
        }
    }

    private void startSearch(String tagName) {
        if (listener != null) {
            listener.onMessage(tagName);
        }
    }

    /**
     * Builds every tag view first, then passes the finished list to the group in one
     * setChildViewList call instead of adding views one by one.
     */
    private void showHotTags(List<TagInfo> tags) {
        hotTagGroup.removeAllViews();
        List<View> tagViews = new ArrayList<>();
        for (final TagInfo tagInfo : tags) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.vip_tag_item, hotTagGroup, false);
            TextView text = view.findViewById(R.id.ti_text);
            text.setText(tagInfo.getTag());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatReporter.onCustomEvent(StatEventIds.pageSearchEvents, StatEventIds.eventItem16, tagInfo.getTag());
                    // Hot tags skip the search listener and open their picture list with the tag
                    // name and tag id.
                    TagPictureListActivity.start(mActivity, tagInfo.getTag(), tagInfo.getTagid());
                }
            });
            tagViews.add(view);
        }
        hotTagGroup.setChildViewList(tagViews);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryChange(EventBusObject.HistoryChangedEvent event) {
        loadHistory();
    }

    @Override
    public String getPageName() {
        return "图片搜索前";
    }

    @Override
    public void onClick(View view) {
        // The views inside historyGroup stay until the next loadHistory rebuilds them; only the
        // block's visibility changes here.
        UserCache.getInstance(mActivity).clearHistory();
        historyLayout.setVisibility(View.GONE);
        StatReporter.onCustomEvent(StatEventIds.pageSearchEvents, StatEventIds.eventItem20, StatEventIds.eventItem20);
    }
}

/*
 * Lists the videos returned by a keyword search in a two-column grid titled with that keyword.
 * initData, refresh and loadMore all send the same search request, varying only the page number
 * and the ActivityListCallback argument. analysisData turns each SearchData response into
 * ListItemWrapper rows for MediaListAdapter. Login and logout events reload the list from page 1.
 * When access is not allowed, a VIP icon is placed beside the title.
 */
package com.ellano.vip.ui.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.util.MyItemDecoration;
import com.ellano.vip.R;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.SearchData;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.adapter.MediaListAdapter;
import com.ellano.vip.ui.base.BaseListActivity2;
import com.ellano.vip.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseListActivity2 {
    /**
     * Read from the intent in initViews; used both as the title text and as the search term.
     */
    private String keyWord;

    @Override
    protected List analysisData(Object rateHomeVersionBaseData) {
        return convertVideos((SearchData) rateHomeVersionBaseData);
    }

    public static void start(Activity activity, String keyWord) {
        activity.startActivity(new Intent(activity, VideoListActivity.class)
                .putExtra("keyWord", keyWord));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must run first, because initData searches with keyWord, which initViews reads.
        initData();
    }

    @Override
    protected String getPageName() {
        return "分类-视频列表";
    }

    /**
     * Delivered on the main thread; both session events reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.LoginEvent2 event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(EventBusObject.LogoutEvent event) {
        refresh();
    }

    private void initViews() {
        keyWord = getIntent().getStringExtra("keyWord");
        mTitle.setLeftButtonBack(R.drawable.vip_fanhui);
        mTitle.setTitleText(keyWord);

        int space = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        // Spacing uses the same column count as the grid (2), so the gaps line up with the
        // columns.
        MyItemDecoration itemDecoration = new MyItemDecoration(space, getRecycleViewGridNum(), false);
        recyclerViewUtil.getRecyclerView().addItemDecoration(itemDecoration);
        recyclerViewUtil.getRecyclerView().setBackgroundColor(Color.WHITE);
        if (!VipApi.isAccessAllowed()) {
            View view = mTitle.getTitleView();
            TextView textView = view.findViewById(R.id.title_text);
            // The VIP drawable is put at the start of the title text, with 10 px padding, and the
            // text is centred.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vip_v, 0, 0, 0);
            textView.setCompoundDrawablePadding(10);
            textView.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 2;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return new MediaListAdapter(mActivity, dataList);
    }

    @Override
    public void initData() {
        page = 1;
        // Starts at page 1; the callback argument is 0 here, 1 in refresh and 2 in loadMore.
        SingletonHttpMethods.buildBaseParams().search(keyWord, 3, false, page, size, new ActivityListCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        SingletonHttpMethods.buildBaseParams().search(keyWord, 3, false, page, size, new ActivityListCallback(1));
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request, e.g. after the first page loadMore asks for
        // page 2.
        page++;
        SingletonHttpMethods.buildBaseParams().search(keyWord, 3, false, page, size, new ActivityListCallback(2));
    }

    protected List<ListItemWrapper> convertVideos(SearchData searchData) {
        // getData() and getInfo() are dereferenced without checks, so the response must contain
        // both.
        SearchData.Info info = searchData.getData().getInfo();
        List<VideoInfo> list = info.getVedio();
        List<ListItemWrapper> videos = null;
        if (list != null) {
            videos = new ArrayList<>();
            for (VideoInfo videoInfo : list) {
                // One wrapper per video, in the order the server returned them.
                ListItemWrapper wrapper = new ListItemWrapper(videoInfo);
                videos.add(wrapper);
            }
        }
        return videos;
    }

}

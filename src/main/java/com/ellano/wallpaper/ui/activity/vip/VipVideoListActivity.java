/*
 * Lists VIP videos matching a keyword taken from the intent's "keyWord" extra, in a two-column
 * grid with a white background. The keyword also becomes the screen title. Each load calls
 * vipSearch with mode 3 and false, differing only in page number and ListDataCallback tag.
 * analysisData returns the video list from the response's info.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.VipSearchData;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.ui.adapter.vip.VipVideoAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;

import java.util.List;

public class VipVideoListActivity extends BaseListActivity {

    /**
     * Set once in initViews and reused as the query for every request.
     */
    private String keyWord;

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        // Two columns, matching the column count given to the item decoration.
        return 2;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        keyWord = getIntent().getStringExtra("keyWord");
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText(keyWord);
        // 2dp spacing for the two-column grid.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2), 2, true));
        recyclerViewUtil.getRecyclerView().setBackgroundColor(Color.WHITE);
    }

    protected List<VipVideo> getVideoList(VipSearchData listData) {
        VipSearchData.Info data = listData.getData().getInfo();
        return data.getVedio();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return new VipVideoAdapter(mActivity, dataList);
    }

    @Override
    public void initData() {
        page = 1;
        // The page size is not set in this class, so the base class value is sent. Tag 0 marks the
        // first load, against 1 for refresh and 2 for loadMore.
        HttpManager.get().vipSearch(page, size, keyWord, 3, false, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().vipSearch(page, size, keyWord, 3, false, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // The page advances before the request, so each call fetches the next block.
        page += 1;
        HttpManager.get().vipSearch(page, size, keyWord, 3, false, new ListDataCallback(2));
    }

    @Override
    protected List analysisData(Object data) {
        return getVideoList((VipSearchData) data);
    }

    @Override
    protected String getPageName() {
        return "分类-视频列表";
    }
}

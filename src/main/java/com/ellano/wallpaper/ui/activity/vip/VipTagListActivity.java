/*
 * Shows the VIP header tags in a three-column grid, fetched from getVipHeaderTags in pages of 60.
 * initData, refresh and loadMore differ only in the page number sent and the ListDataCallback tag
 * (0, 1 or 2). The base list class passes each response to analysisData, which pulls out the tag
 * list.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.model.TagListData;
import com.ellano.wallpaper.ui.adapter.TagViewAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;

import java.util.List;

public class VipTagListActivity extends BaseListActivity {


    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // Page size sent with every getVipHeaderTags request made below.
        size = 60;
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("更多标签");
        // 12dp spacing for a 3-column grid, matching getRecycleViewGridNum.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 12), 3, true));
    }

    @Override
    public int getRecycleViewGridNum() {
        return 3;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        TagViewAdapter adapter = new TagViewAdapter(mActivity, dataList);
        adapter.setVipMode(true);
        return adapter;
    }

    /**
     * Returns null for a null response; otherwise it returns the info list nested under data.
     */
    protected List<TagInfo> getTagList(TagListData listData) {
        if (listData != null) {
            return listData.getData().getInfo();
        }
        return null;
    }

    /**
     * Marks the list as finished and turns off the footer before the base class handles the end,
     * so no further loadMore is offered.
     */
    @Override
    public void setLoadDataEnd(int tag) {
        setEnd(true);
        recyclerViewUtil.setFooterEnable(false);
        super.setLoadDataEnd(tag);
    }

    @Override
    public void initData() {
        page = 1;
        // Tag 0 marks the first load, against 1 for refresh and 2 for loadMore below.
        HttpManager.get().getVipHeaderTags(page, size, false, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getVipHeaderTags(page, size, false, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // The page advances before the request; each call asks for the next block of size items.
        page += 1;
        HttpManager.get().getVipHeaderTags(page, size, false, new ListDataCallback(2));
    }

    @Override
    protected List analysisData(Object data) {
        return getTagList((TagListData) data);
    }

    @Override
    protected String getPageName() {
        return "VIP-标签-图片列表";
    }
}

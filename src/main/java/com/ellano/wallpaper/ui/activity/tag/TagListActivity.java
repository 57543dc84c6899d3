/*
 * Shows a three-column grid of tags, fetched in batches of 24 with getChangeTags. The first load
 * uses callback type 0. Both the "换一批" title button and refresh request a fresh batch with type 1.
 * No paging is done: loadMore does nothing, and every finished load marks the list as ended and
 * hides the footer. analysisData casts each response to TagListData and returns its info list.
 */
package com.ellano.wallpaper.ui.activity.tag;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.model.TagListData;
import com.ellano.wallpaper.ui.adapter.TagViewAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;

import java.util.List;

/**
 * 更多标签
 */
public class TagListActivity extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected List analysisData(Object data) {
        TagListData listData = (TagListData) data;
        return convertTagList(listData);
    }

    private void initViews() {
        //标题栏
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("更多标签");
        mTitle.setRightTextButtonText("换一批");
        mTitle.setRightTextButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as refresh.
                HttpManager.get().getChangeTags(24, new ListDataCallback(1));
            }
        });

        int space = UIHelper.dip2px(mActivity, 12);
        // 12dp spacing for the 3-column grid.
        MyItemDecoration tagDecoration = new MyItemDecoration(
                space, 3, true);
        recyclerViewUtil.getRecyclerView().addItemDecoration(tagDecoration);
    }

    @Override
    public void initData() {
        HttpManager.get().getChangeTags(24, new ListDataCallback(0));
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 3;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        TagViewAdapter adapter = new TagViewAdapter(mActivity, dataList);
        // The adapter gets no footer, which fits a list that never loads more.
        adapter.setFooterEnable(false);
        return adapter;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void refresh() {
        HttpManager.get().getChangeTags(24, new ListDataCallback(1));
    }

    @Override
    public void setLoadDataEnd(int type) {
        // The list is marked ended and its footer turned off before the base handling runs after
        // each load.
        setEnd(true);
        recyclerViewUtil.setFooterEnable(false);
        super.setLoadDataEnd(type);
    }

    //构建标签列表
    protected List<TagInfo> convertTagList(TagListData listData) {
        // Stays null when the response is null.
        List<TagInfo> tagList = null;
        if (listData != null) {
            tagList = listData.getData().getInfo();
        }
        return tagList;
    }

    @Override
    protected String getPageName() {
        return "标签-更多";
    }

}

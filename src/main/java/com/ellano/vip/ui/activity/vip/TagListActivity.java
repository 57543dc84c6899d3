/*
 * Shows the full tag list as a four-column grid under a "更多标签" title, filled by one getHeaderTags
 * request. initData, refresh and loadMore all send that same request without a page number.
 * setLoadDataEnd therefore marks the list as ended and turns off the footer after every load.
 */
package com.ellano.vip.ui.activity.vip;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.bean.TagListData;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.TagFilterAdapter;
import com.ellano.vip.ui.base.BaseListActivity2;

import java.util.List;

public class TagListActivity extends BaseListActivity2 {

    @SuppressWarnings ( "unchecked" )
    @Override
    protected List analysisData(Object json) {
        // Casts the raw response to TagListData before parseTagData reads it.
        return parseTagData((TagListData) json);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView3();
        initData();
    }

    private void initView3() {
        // size is set here, but it is not passed to getHeaderTags.
        size = 60;
        mTitle.setLeftButtonBack(R.drawable.vip_fanhui);
        mTitle.setTitleText("更多标签");
        int itemPadding = UIHelper.dip2px(mActivity, 6);
        // The column count is hard-coded as 4, which matches getRecycleViewGridNum.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(itemPadding, 4, true));
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 4;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return new TagFilterAdapter(mActivity, dataList);
    }

    protected List<TagInfo> parseTagData(TagListData data) {
        // A null response gives null; the nested getData() result is not checked.
        return data != null ? data.getData().getInfo() : null;
    }

    @Override
    public void setLoadDataEnd(int size) {
        // The tag request takes no page, so loading more would only fetch the same tags again;
        // ending the list and turning off the footer stops the grid from asking for further pages.
        setEnd(true);
        recyclerViewUtil.setFooterEnable(false);
        super.setLoadDataEnd(size);
    }

    @Override
    public void initData() {
        page = 1;
        SingletonHttpMethods.buildBaseParams().getHeaderTags(false, new ActivityListCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        SingletonHttpMethods.buildBaseParams().getHeaderTags(false, new ActivityListCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        SingletonHttpMethods.buildBaseParams().getHeaderTags(false, new ActivityListCallback(2));
    }

    @Override
    protected String getPageName() {
        return "VIP-标签-图片列表";
    }
}

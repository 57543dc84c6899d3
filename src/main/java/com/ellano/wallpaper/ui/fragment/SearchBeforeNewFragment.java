/*
 * Lists hot search categories in a three-column grid and hands the name of a tapped category to a
 * registered ResultCallback. initData requests 24 hot categories. The base list fragment passes
 * each response to analysisData, which unwraps the category list into dataList, and the adapter
 * reads from the same dataList. Refresh is turned off, and every load end marks the list as ended.
 */
package com.ellano.wallpaper.ui.fragment;

import android.graphics.Color;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ResultCallback;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.CategoryInfo;
import com.ellano.wallpaper.model.CategoryListData;
import com.ellano.wallpaper.ui.adapter.SearchHotAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.List;

/**
 * 搜索-热门
 */
public class SearchBeforeNewFragment extends BaseListFragment {

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {
        getBaseContentLayout().setBackgroundColor(Color.WHITE);
        // Adds 2 dp spacing for a three-column grid, matching getRecycleViewGridNum.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2), 3, false));
        recyclerViewUtil.setRefreshEnable(false);
    }

    private ResultCallback listener;

    @Override
    public void setLoadDataEnd(int code) {
        // The list is marked as ended before the base class handles the load result, so this one
        // request fills the whole list.
        setEnd(true);
        super.setLoadDataEnd(code);
    }

    public void setListener(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_picture_search_before_new;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerView;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        // Returns 0 as the swipe-refresh layout id; refresh is also turned off in initUI.
        return 0;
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
    public BaseRecyclerViewAdapter getAdapter() {
        SearchHotAdapter adapter = new SearchHotAdapter(mActivity, dataList);
        adapter.setOnItemClickListen(new OnItemClickListen() {
            @Override
            public void click(int position) {
                // The position indexes dataList, the list the adapter was built from, so each item
                // is a CategoryInfo.
                onKeywordSelected(((CategoryInfo) dataList.get(position)).getName());
            }
        });
        return adapter;
    }

    @Override
    public void initData() {
        HttpManager.get().getHotCategories(24, new ListDataCallback(0));
    }

    private void onKeywordSelected(String str) {
        // With no listener set, category taps are ignored.
        if (listener != null) {
            listener.onResult(str);
        }
    }

    @Override
    public String getPageName() {
        return "搜索-热门分类";
    }

    protected List<CategoryInfo> parseCategories(CategoryListData data) {
        // A raw cast turns the response's info list into a list of categories.
        return (List) data.getData().getInfo();
    }

    @Override
    protected List analysisData(Object baseResult) {
        return parseCategories((CategoryListData) baseResult);
    }
}

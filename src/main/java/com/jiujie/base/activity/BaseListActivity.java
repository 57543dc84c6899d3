package com.jiujie.base.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jiujie.base.R;
import com.jiujie.base.util.recycler.RecyclerViewUtil;

/**
 * Activity with a paged RecyclerView and pull-to-refresh. The content layout (default jj_recyclerview)
 * must hold the SwipeRefreshLayout {@link #getSwipeRefreshLayoutId()} and the RecyclerView
 * {@link #getRecyclerViewId()}. onCreate builds {@link #recyclerViewUtil} in {@link #initView()};
 * pull-to-refresh calls {@link #refresh()}, reaching the end calls {@link #loadMore()}.
 * Subclasses report loads through {@link #setLoadDataStart(int)} / {@link #setLoadDataEnd(int)}
 * (0 first load, 1 refresh, 2 load more) and {@link #setEnd(boolean)}.
 */
public abstract class BaseListActivity extends BaseActivity {

    protected RecyclerViewUtil recyclerViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /** Builds recyclerViewUtil; subclasses call super first. */
    protected void initView() {
        recyclerViewUtil = new RecyclerViewUtil(this, getBaseContentLayout(), getSwipeRefreshLayoutId(),
                getRecyclerViewId(), getAdapter(), getRecycleViewType(), getRecycleViewGridNum());
        recyclerViewUtil.setOnLoadListener(new RecyclerViewUtil.OnLoadListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.jj_recyclerview;
    }

    protected int getRecyclerViewId() {
        return R.id.jj_recyclerView;
    }

    /** Id of the SwipeRefreshLayout; 0 for none. */
    protected int getSwipeRefreshLayoutId() {
        return R.id.jj_swipeRefreshLayout;
    }

    public abstract RecyclerView.Adapter getAdapter();

    /** 0 vertical list, 1 grid, 2 staggered grid. */
    public int getRecycleViewType() {
        return 0;
    }

    /** Columns of a grid. */
    public int getRecycleViewGridNum() {
        return 1;
    }

    public abstract void refresh();

    public abstract void loadMore();

    /** A load of the given type (0 first, 1 refresh, 2 more) starts. */
    public void setLoadDataStart(int type) {
        if (type == 0) {
            setLoading();
        } else if (type == 1) {
            recyclerViewUtil.setRefreshing(true);
        }
    }

    /** A load of the given type ended: loading, refresh spinner and load-more end; the list redraws. */
    public void setLoadDataEnd(int type) {
        if (type == 0) {
            setLoadingEnd();
        }
        recyclerViewUtil.setRefreshing(false);
        recyclerViewUtil.setLoadMoreEnd();
        notifyDataSetChanged();
    }

    /** Whether all pages are loaded. */
    public void setEnd(boolean isEnd) {
        recyclerViewUtil.setEnd(isEnd);
    }

    public void notifyDataSetChanged() {
        recyclerViewUtil.notifyDataSetChanged();
    }
}

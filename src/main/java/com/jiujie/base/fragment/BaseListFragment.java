package com.jiujie.base.fragment;

import android.support.v7.widget.RecyclerView;

import com.jiujie.base.R;
import com.jiujie.base.jk.OnTitleClickMoveToTopListen;
import com.jiujie.base.util.recycler.RecyclerViewUtil;

/**
 * Fragment with a paged RecyclerView and pull-to-refresh. The content layout (default
 * jj_recyclerview) must hold the SwipeRefreshLayout {@link #getSwipeRefreshLayoutId()} and the
 * RecyclerView {@link #getRecyclerViewId()}. {@link #initView()} builds {@link #recyclerViewUtil}
 * through {@link #getRecyclerViewUtil()}; pull-to-refresh calls {@link #refresh()}, reaching the
 * end calls {@link #loadMore()}. Loads are reported through {@link #setLoadDataStart(int)} /
 * {@link #setLoadDataEnd(int)} (0 first load, 1 refresh, 2 load more) and {@link #setEnd(boolean)}.
 * A re-tap on its tab scrolls it to the top ({@link #moveToTop()}). Before the view exists (a load
 * started by an event while the page was never shown) these calls do nothing.
 */
public abstract class BaseListFragment extends BaseFragment implements OnTitleClickMoveToTopListen {

    protected RecyclerViewUtil recyclerViewUtil;

    @Override
    protected void initView() {
        super.initView();
        recyclerViewUtil = getRecyclerViewUtil();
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

    /** Builds the RecyclerViewUtil over mView, the ids and the adapter. */
    public RecyclerViewUtil getRecyclerViewUtil() {
        return new RecyclerViewUtil(mActivity, mView, getSwipeRefreshLayoutId(), getRecyclerViewId(), getAdapter(),
                getRecycleViewType(), getRecycleViewGridNum());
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

    /** Pull-to-refresh; without an override it only ends the spinner. */
    public void refresh() {
        recyclerViewUtil.setRefreshing(false);
    }

    /** Next page; without an override the list ends. */
    public void loadMore() {
        setEnd(true);
        setLoadDataEnd(2);
    }

    /** A load of the given type (0 first, 1 refresh, 2 more) starts. */
    public void setLoadDataStart(int type) {
        if (recyclerViewUtil == null) {
            return;
        }
        if (type == 0) {
            setLoading();
        } else if (type == 1) {
            recyclerViewUtil.setRefreshing(true);
        }
    }

    /** A load of the given type ended: loading, refresh spinner and load-more end; the list redraws. */
    public void setLoadDataEnd(int type) {
        if (recyclerViewUtil == null) {
            return;
        }
        if (type == 0) {
            setLoadingEnd();
        }
        recyclerViewUtil.setRefreshing(false);
        recyclerViewUtil.setLoadMoreEnd();
        notifyDataSetChanged();
    }

    /** Whether all pages are loaded. */
    public void setEnd(boolean isEnd) {
        if (recyclerViewUtil != null) {
            recyclerViewUtil.setEnd(isEnd);
        }
    }

    public void notifyDataSetChanged() {
        if (recyclerViewUtil != null) {
            recyclerViewUtil.notifyDataSetChanged();
        }
    }

    public void setRefreshEnable(boolean enable) {
        if (recyclerViewUtil != null) {
            recyclerViewUtil.setRefreshEnable(enable);
        }
    }

    @Override
    public void moveToTop() {
        if (recyclerViewUtil != null) {
            recyclerViewUtil.moveToTop();
        }
    }
}

/*
 * Chooses a layout manager from type, attaches the adapter and turns refresh and scroll events
 * into OnLoadListener calls. A load-more can start in three ways: scrolling near the end, the
 * footer being shown, or a tap on a failed footer. All three go through startLoadMore, which sets
 * isLoadingMore and then blocks further requests. After each onLoadMore the caller must clear that
 * flag with setLoadMoreEnd or setReadFail, or no later load-more starts. setEnd and
 * setFooterEnable copy their flag into a BaseRecyclerViewAdapter so the footer matches.
 */
package com.jiujie.base.util.recycler;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.OnScrollPositionListener;

/**
 * Ties a RecyclerView, its optional SwipeRefreshLayout and the load-more footer of a
 * {@link BaseRecyclerViewAdapter} together. Type 0 is a vertical list, 1 a grid of gridNum
 * columns, 2 a staggered grid of gridNum columns; header and footer span the full width.
 * Scrolling to within advanceSize rows of the end, or the loading footer coming into view, starts
 * a load-more (once at a time, not after the end, not while the footer is off); a tap on a failed
 * footer retries it.
 */
public class RecyclerViewUtil {

    /** Pull-to-refresh and load-more requests of the list. */
    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView.Adapter adapter;
    private final int type;
    /**
     * With the default of 1, loading starts once the last visible position reaches itemCount - 2.
     */
    private int advanceSize = 1;
    private boolean footerEnable = true;
    private boolean isEnd;
    private boolean isLoadingMore;
    private OnLoadListener onLoadListener;
    private OnScrollPositionListener onScrollPositionListener;

    public RecyclerViewUtil(Activity activity, View root, int swipeRefreshLayoutId, int recyclerViewId,
                            RecyclerView.Adapter adapter, int type, final int gridNum) {
        this.activity = activity;
        this.adapter = adapter;
        this.type = type;
        recyclerView = root.findViewById(recyclerViewId);
        // An id of 0 means the layout has no SwipeRefreshLayout, and the refresh methods then do
        // nothing.
        swipeRefreshLayout = swipeRefreshLayoutId == 0 ? null : (SwipeRefreshLayout) root.findViewById(swipeRefreshLayoutId);

        if (type == 1) {
            GridLayoutManager manager = new GridLayoutManager(activity, Math.max(1, gridNum));
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer take the whole row; e.g. with 3 columns they span 3
                    // and every other item spans 1.
                    return isFullSpan(position) ? Math.max(1, gridNum) : 1;
                }
            });
            recyclerView.setLayoutManager(manager);
        } else if (type == 2) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(Math.max(1, gridNum), StaggeredGridLayoutManager.VERTICAL));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        }
        recyclerView.setAdapter(adapter);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (onLoadListener != null) {
                        onLoadListener.onRefresh();
                    } else {
                        // With no listener nothing would ever stop the spinner, so it is stopped
                        // at once.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }

        if (adapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) adapter).setOnFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseRecyclerViewAdapter a = (BaseRecyclerViewAdapter) RecyclerViewUtil.this.adapter;
                    // The adapter is updated and redrawn before the retry request, so the footer
                    // shows its new state while the request runs.
                    a.setReadFailEnd();
                    a.notifyDataSetChanged();
                    startLoadMore();
                }
            });
            ((BaseRecyclerViewAdapter) adapter).setOnFooterShowListener(new Runnable() {
                @Override
                public void run() {
                    // The footer-shown callback can arrive while the list is being laid out.
                    // Posting runs startLoadMore afterwards, so a listener that changes the
                    // adapter does not do so mid-layout.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            startLoadMore();
                        }
                    });
                }
            });
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int first = getFirstVisiblePosition();
                int last = getLastVisiblePosition();
                if (onScrollPositionListener != null) {
                    onScrollPositionListener.onScroll(first, last);
                }
                // Only on downward scrolls; e.g. with 20 items and advanceSize 1 it fires once the
                // last visible position is 18 or more.
                if (dy > 0 && last >= RecyclerViewUtil.this.adapter.getItemCount() - 1 - advanceSize) {
                    // While the adapter reports a failure, scrolling does not retry; only the
                    // footer tap does.
                    if (!(RecyclerViewUtil.this.adapter instanceof BaseRecyclerViewAdapter)
                            || !((BaseRecyclerViewAdapter) RecyclerViewUtil.this.adapter).isReadFail()) {
                        startLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Only the GridLayoutManager asks this; any other adapter gets no full-width rows.
     */
    private boolean isFullSpan(int position) {
        if (adapter instanceof BaseRecyclerViewAdapter) {
            int viewType = adapter.getItemViewType(position);
            return viewType == BaseRecyclerViewAdapter.TYPE_HEADER || viewType == BaseRecyclerViewAdapter.TYPE_FOOTER;
        }
        return false;
    }

    private void startLoadMore() {
        // A null onLoadListener means load-more is simply not wired, so nothing starts.
        if (isLoadingMore || isEnd || !footerEnable || onLoadListener == null) {
            return;
        }
        if (adapter instanceof BaseRecyclerViewAdapter && !((BaseRecyclerViewAdapter) adapter).isShowFooter()) {
            return;
        }
        // Set before calling out, so a scroll or footer event raised during onLoadMore does not
        // cause a second call.
        isLoadingMore = true;
        onLoadListener.onLoadMore();
    }

    private int getFirstVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // This branch also covers GridLayoutManager, which extends LinearLayoutManager.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            // Staggered grids report one position per span, and the smallest is the first visible
            // item; an empty list can report NO_POSITION (-1).
            int min = positions.length > 0 ? positions[0] : 0;
            for (int p : positions) min = Math.min(min, p);
            return min;
        }
        return 0;
    }

    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            // Starts at 0, so spans that report -1 give 0.
            int max = 0;
            for (int p : positions) max = Math.max(max, p);
            return max;
        }
        return 0;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setOnScrollPositionListener(OnScrollPositionListener onScrollPositionListener) {
        this.onScrollPositionListener = onScrollPositionListener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Rows before the end at which a load-more starts. */
    public void setAdvanceSize(int advanceSize) {
        // The value is subtracted from adapter positions in the scroll test, e.g. 3 starts loading
        // once the last visible position is itemCount - 4 or more.
        this.advanceSize = advanceSize;
    }

    public void setRefreshEnable(boolean enable) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enable);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /** Turns load-more and its footer on or off. */
    public void setFooterEnable(boolean enable) {
        footerEnable = enable;
        if (adapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) adapter).setFooterEnable(enable);
            // A full refresh makes the footer appear or disappear at once.
            adapter.notifyDataSetChanged();
        }
    }

    /** Marks whether all pages are loaded; no load-more starts after the end. */
    public void setEnd(boolean isEnd) {
        // The adapter is not redrawn here; the next notifyDataSetChanged shows the change.
        this.isEnd = isEnd;
        if (adapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) adapter).setEnd(isEnd);
        }
    }

    /** The last load-more failed: the footer offers a retry. */
    public void setReadFail() {
        // Cleared so the footer tap can start a new request; the scroll trigger stays off while
        // the adapter reports the failure.
        isLoadingMore = false;
        if (adapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) adapter).setReadFail();
        }
    }

    /** A load finished: a new load-more may start. */
    public void setLoadMoreEnd() {
        isLoadingMore = false;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void moveToTop() {
        // Jumps without animation.
        recyclerView.scrollToPosition(0);
    }
}

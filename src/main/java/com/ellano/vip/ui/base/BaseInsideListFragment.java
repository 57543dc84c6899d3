/*
 * A list fragment meant to sit inside another screen, with no title and the shared recyclerview
 * layout. Whether more pages exist depends on whether a page came back non-empty, not on the page
 * size. An optional external loading view, attached through setLoadingView, follows the refresh
 * state and is hidden when a load of type 1 ends.
 */
package com.ellano.vip.ui.base;

import com.jiujie.base.util.recycler.RecyclerViewUtil;
import com.ellano.vip.R;
import com.ellano.vip.callback.VisibilityListener;

public abstract class BaseInsideListFragment<T, V> extends BaseListFragment<T, V> {

    private VisibilityListener loadingView;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected boolean isEndFromSize() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public RecyclerViewUtil getRecyclerViewUtil() {
        return new RecyclerViewUtil(mActivity, mView, 0, getRecyclerViewId(), getAdapter(), getRecycleViewType(),
                getRecycleViewGridNum());
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerView;
    }

    /**
     * Attaching a view shows it at once and starts a refresh; passing null still refreshes.
     */
    public void setLoadingView(VisibilityListener loadingView) {
        this.loadingView = loadingView;
        if (loadingView != null) {
            loadingView.show();
        }
        refresh();
    }

    /**
     * Replaces the parent's swipe indicator handling without calling super, so only the attached
     * loading view is toggled, and with none attached the call does nothing.
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (loadingView != null) {
            if (isRefreshing) {
                loadingView.show();
            } else {
                loadingView.hide();
            }
        }
    }

    @Override
    public void setLoadDataEnd(int loadType) {
        super.setLoadDataEnd(loadType);
        if (loadType == 1 && loadingView != null) {
            loadingView.hide();
        }
    }
}

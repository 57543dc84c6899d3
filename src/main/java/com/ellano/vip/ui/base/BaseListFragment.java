/*
 * A base fragment for paged lists, doing the same for fragments as BaseListActivity2 does for
 * activities. initView sets the status bar mode, the recycler's advance size and the title. Each
 * request creates a FragmentListCallback with its load type, which replaces or appends the parsed
 * page and works out whether the list has ended. setRefreshing is a hook that the failure path of
 * load type 1 calls, so subclasses can override it to show refresh state elsewhere.
 */
package com.ellano.vip.ui.base;

import com.jiujie.base.Title;
import com.jiujie.base.fragment.BaseListSimpleFragment;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.util.ViewUtils;

import java.util.List;

public abstract class BaseListFragment<T, V> extends BaseListSimpleFragment<T, V> {

    @Override
    public int getCustomTitleLayoutId() {
        return R.layout.vip_base_title;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.vip_layout_loading;
    }

    @Override
    protected boolean isEndFromSize() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.setStatusBarMode(mActivity);
        if (getRecycleViewType() == 0) {
            recyclerViewUtil.setAdvanceSize(2);
        } else {
            recyclerViewUtil.setAdvanceSize(getRecycleViewGridNum() * 2);
        }
        mTitle = new Title(mActivity, getBaseTitleLayout());
    }

    /**
     * The recycler helper can still be null here, so the call is skipped when it is.
     */
    public void setRefreshing(boolean isRefreshing) {
        if (recyclerViewUtil != null) {
            recyclerViewUtil.setRefreshing(isRefreshing);
        }
    }

    public class FragmentListCallback extends HttpResultSubscriber<T> {

        private final int loadType;

        public FragmentListCallback(int loadType) {
            this.loadType = loadType;
            setLoadDataStart(loadType);
            setEnabled(loadType == 0);
        }

        @Override
        public void onSucceed(T data) {
            if (loadType == 0 || loadType == 1) {
                dataList.clear();
            }
            List<V> list = analysisData(data);
            if (list != null) {
                dataList.addAll(list);
                if (isEndFromSize()) {
                    setEnd(!(list.size() >= size));
                } else {
                    // When ending is not based on size, any non-empty page keeps the list open;
                    // only an empty or null result ends it.
                    setEnd(!(list.size() >= 1));
                }
            } else {
                setEnd(true);
            }
            setLoadDataEnd(loadType);
        }

        @Override
        public void onFail(String message) {
            if (loadType == 0) {
                if (dataList.size() == 0) {
                    setLoadingFail();
                } else {
                    setLoadingEnd();
                }
            } else if (loadType == 2) {
                page--;
                recyclerViewUtil.setReadFail();
                notifyDataSetChanged();
                setLoadDataEnd(loadType);
            } else if (loadType == 1) {
                // Calling through the outer class runs overrides such as BaseInsideListFragment's,
                // which does not touch the recycler; the next line clears the recycler's own
                // indicator directly.
                BaseListFragment.this.setRefreshing(false);
                recyclerViewUtil.setRefreshing(false);
                UIHelper.showToastShort(mActivity, message);
            }
        }
    }
}

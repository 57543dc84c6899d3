/*
 * A base activity for paged lists whose pages arrive through HttpResultSubscriber callbacks.
 * initView applies the status bar mode, sets the recycler's advance size and builds the title bar.
 * Each request then gets an ActivityListCallback with its load type, which merges the parsed page
 * into dataList, decides whether the list has ended and restores state on failure. Types 0 and 1
 * replace the list; type 2 appends, and on failure steps the page counter back.
 */
package com.ellano.vip.ui.base;

import com.jiujie.base.Title;
import com.jiujie.base.activity.BaseListSimpleActivity;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.util.ViewUtils;

import java.util.List;

public abstract class BaseListActivity2<T, V> extends BaseListSimpleActivity<T, V> {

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
        // A view type of 0 gets an advance size of 2; any other type uses twice the grid count, so
        // a grid of 3 gives 6.
        if (getRecycleViewType() == 0) {
            recyclerViewUtil.setAdvanceSize(2);
        } else {
            recyclerViewUtil.setAdvanceSize(getRecycleViewGridNum() * 2);
        }
        mTitle = new Title(this, getBaseTitleLayout());
    }

    public class ActivityListCallback extends HttpResultSubscriber<T> {

        private final int loadType;

        /**
         * Construction reports the load as started and passes true to setEnabled only for type 0,
         * so each request needs its own instance.
         */
        public ActivityListCallback(int loadType) {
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
                    // With a page size of 20, a page of 20 items leaves the list open, while 19 or
                    // fewer marks the end.
                    setEnd(!(list.size() >= size));
                } else {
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
                recyclerViewUtil.setRefreshing(false);
                UIHelper.showToastShort(mActivity, message);
            }
        }
    }
}

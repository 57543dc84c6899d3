/*
 * Extends the library list activity with a shared loading layout, an advance size for the recycler
 * helper, and ListDataCallback, which turns an HTTP result into list contents. A subclass builds a
 * ListDataCallback for the load type and starts its request. On success, the parsed items are
 * merged into dataList and the end flag is set; on failure, the screen state is reset according to
 * the load type.
 */
package com.ellano.wallpaper.ui.base;

import com.jiujie.base.activity.BaseListSimpleActivity;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpSubscriber;

import java.util.List;

public abstract class BaseListActivity<T, V> extends BaseListSimpleActivity<T, V> {

    /**
     * 设置加载视图
     * Set to load the view
     */
    @Override
    public int getLoadingLayoutId() {
        return R.layout.layout_loading;
    }


    @Override
    protected void initView() {
        super.initView();
        if (getRecycleViewType() == 0) {
            // Type 0 uses an advance size of 2. Any other type uses twice getRecycleViewGridNum(),
            // so a grid number of 3 gives 6.
            recyclerViewUtil.setAdvanceSize(2);
        } else {
            recyclerViewUtil.setAdvanceSize(getRecycleViewGridNum() * 2);
        }
    }

    public class ListDataCallback extends HttpSubscriber<T> {

        // 0: first load, 1: refresh, 2: load more
        private final int loadType;

        public ListDataCallback(int i) {
            loadType = i;
            setLoadDataStart(i);
            // Only a first load (type 0) may read cache.
            setCanReadCache(i == 0);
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
                    // With size 20, a page of 12 items marks the end and a page of 20 does not.
                    // When isEndFromSize is false, only an empty page marks the end.
                    setEnd(list.size() < size);
                } else {
                    setEnd(list.size() < 1);
                }
            } else {
                setEnd(true);
            }
            setLoadDataEnd(loadType);
        }

        @Override
        public void onFail(String error) {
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
                UIHelper.showToastShort(mActivity, error);
            }
        }
    }
}

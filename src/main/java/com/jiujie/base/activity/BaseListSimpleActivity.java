package com.jiujie.base.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link BaseListActivity} with its data: {@link #dataList} of V items, the page counter
 * {@link #page} (from 1) and page size {@link #size}. A response of type T is turned into items by
 * {@link #analysisData(Object)}; {@link #isEndFromSize()} says whether a page shorter than size is
 * the last one (otherwise only an empty page is).
 */
public abstract class BaseListSimpleActivity<T, V> extends BaseListActivity {

    protected List<V> dataList = new ArrayList<>();
    protected int page = 1;
    protected int size = 20;

    protected abstract List<V> analysisData(T data);

    protected boolean isEndFromSize() {
        return false;
    }

    @Override
    public void setLoadDataStart(int type) {
        if (type == 0 && dataList.size() > 0) {
            return;
        }
        super.setLoadDataStart(type);
    }
}

/*
 * Base for ListView adapters backed by a List: count, item and id all read that list, and
 * subclasses supply getView to turn items into rows.
 */
package com.ellano.wallpaper.ui.adapter.search;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ListView adapter over a list of items; subclasses build the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * Keeps the caller's list, so changes to it show after notifyDataSetChanged.
     */
    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    public BaseListAdapter(Context context, T[] array) {
        // The array is copied into an ArrayList because Arrays.asList is fixed-size, and
        // clearItems would throw on it.
        this(context, new ArrayList<>(Arrays.asList(array)));
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged to redraw.
     */
    public void setList(List<T> list) {
        this.mList = list;
    }

    public void clearItems() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }
}

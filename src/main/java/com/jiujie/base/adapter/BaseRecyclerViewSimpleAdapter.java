package com.jiujie.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list given to the constructor. Rows are bound with their item; positions past
 * the end of the list (when a subclass counts extra rows) get a null item.
 */
public abstract class BaseRecyclerViewSimpleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> dataList;

    public BaseRecyclerViewSimpleAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, T data, int position);

    /** Number of rows: the size of the list. */
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /** View type of the row at the position; 0 by default. */
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return getItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T data = dataList != null && position < dataList.size() ? dataList.get(position) : null;
        onBindItemViewHolder(holder, data, position);
    }
}

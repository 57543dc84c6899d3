package com.jiujie.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain adapter for horizontal lists: no header and no footer. Subclasses give the row count,
 * the row layout and holder per view type, and bind rows by position.
 */
public abstract class BaseRecyclerViewHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract int getCount();

    public abstract int getItemLayoutId(int viewType);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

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
        onBindItemViewHolder(holder, position);
    }
}

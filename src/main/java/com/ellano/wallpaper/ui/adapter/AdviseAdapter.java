/*
 * Shows a list of SelectableText rows, each a text with a checkbox, and lets a tap anywhere on a
 * row flip the checkbox and write the new state back into the item object. The caller's list
 * therefore always holds the current selections. The class fits into BaseRecyclerViewAdapter by
 * supplying the count, layout, holder and bind steps, and it turns the footer off.
 */
package com.ellano.wallpaper.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.unhttp.SelectableText;

import java.util.List;

public class AdviseAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list is kept by reference, so selections written in the click listener are
     * visible to whoever passed it in.
     */
    private final List<SelectableText> items;

    public AdviseAdapter(List<SelectableText> items) {
        this.items = items;
    }

    @Override
    public boolean getFooterEnable() {
        return false;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so zero rows are shown.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only ItemViewHolder instances are bound; any other holder passes through untouched.
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final SelectableText item = this.items.get(position);
            holder.name.setText(item.text);
            // Set from the model on every bind because a recycled holder still shows the previous
            // row's check state.
            holder.checkBox.setChecked(item.selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flip the box first, then copy its state into the item, so the view and the
                    // model agree after each tap.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    item.selected = holder.checkBox.isChecked();
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_advise;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item)
        TextView name;
        @BindView(R.id.cb_check)
        CheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

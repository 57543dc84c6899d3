/*
 * Renders a list of category tabs in which one position is highlighted. selectedPosition is the
 * only state: binding reads it to style each tab. A tap on a different tab first reports the new
 * position to the OnItemClickListen, then moves the highlight and rebinds all rows.
 */
package com.ellano.wallpaper.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.jk.OnItemClickListen;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.CategoryInfo;

import java.util.List;

public class FragmentCategoryTabAdapter extends RecyclerView.Adapter<FragmentCategoryTabAdapter.ItemViewHolder> {
    private final List<CategoryInfo> categories;
    private OnItemClickListen itemClickListener;
    /**
     * Index of the highlighted tab. It starts at 0, so the first tab is highlighted until another
     * one is tapped.
     */
    private int selectedPosition;

    /**
     * Rebinds every row, so both the old tab and the new tab restyle; passing the current position
     * does nothing.
     */
    private void setSelected(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListen listener) {
        itemClickListener = listener;
    }

    public FragmentCategoryTabAdapter(List<CategoryInfo> categories) {
        this.categories = categories;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_category_tab_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The selected tab gets the selected text state and hides its right divider line, while
        // every other tab shows the line.
        holder.textView.setSelected(position == selectedPosition);
        holder.rightLine.setVisibility(position == selectedPosition ? View.GONE : View.VISIBLE);
        holder.textView.setText(categories.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only react to taps on a tab that is not already selected.
                if (selectedPosition != holder.getAdapterPosition()) {
                    // The listener is told before the highlight moves. The position is read from
                    // the holder at tap time, so it stays correct if rows shifted after this bind.
                    if (itemClickListener != null)
                        itemClickListener.click(holder.getAdapterPosition());
                    setSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fcti_text)
        TextView textView;
        @BindView(R.id.fcti_right_line)
        View rightLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows a list of image strings as thumbnails with a check mark, and works in two modes. In edit
 * mode, a tap toggles the string in selectedItems and reports the edit flag, the selected count
 * and the total count through ScrollCallback.onScrolled. Outside edit mode, a tap opens
 * BigPhotoActivity over the whole list at the tapped index. setEditMode clears the selection and
 * redraws. selectAll fills or empties the selection, redraws and reports the counts.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ScrollCallback;
import com.ellano.wallpaper.ui.activity.common.BigPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadPhotoListAdapter extends BaseRecyclerViewAdapter {
    private final Activity activity;
    private final List<String> items;
    private boolean editMode = false;
    /**
     * Strings are compared with equals. If items holds the same string twice, both rows count as
     * selected once either is tapped, and both show the check after the next redraw.
     */
    private List<String> selectedItems = new ArrayList<>();
    private ScrollCallback selectListener;

    public DownloadPhotoListAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectListener(ScrollCallback selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    public List<String> getSelectedItems() {
        return this.selectedItems;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemHolder holder = (ItemHolder) viewHolder;
        final String url = this.items.get(position);

        GlideUtil.instance().setDefaultImage(this.activity, url, holder.image);
        // Recomputed on each bind because holders are recycled across positions.
        holder.check.setVisibility(this.selectedItems.contains(url) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    if (selectedItems.contains(url)) {
                        selectedItems.remove(url);
                        holder.check.setVisibility(View.GONE);
                    } else {
                        selectedItems.add(url);
                        holder.check.setVisibility(View.VISIBLE);
                    }
                    if (selectListener != null) {
                        // Example: with 2 of 5 strings selected, the callback receives (true, 2,
                        // 5).
                        selectListener.onScrolled(editMode, selectedItems.size(), getCount());
                    }
                } else {
                    // The whole list and the tapped index are passed with no second list and the
                    // flag set to true.
                    BigPhotoActivity.launch(activity, items, null, position, true, null);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.photo_action_item;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Unlike selectAll, this method clears the selection without calling the callback.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * This method can also run outside edit mode; the callback then receives false. Example:
     * selecting all of 5 in edit mode reports (true, 5, 5).
     */
    public void selectAll(boolean checked) {
        if (checked) {
            this.selectedItems.clear();
            this.selectedItems.addAll(this.items);
        } else {
            this.selectedItems.clear();
        }
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onScrolled(editMode, selectedItems.size(), getCount());
        }
    }

    /**
     * The holder for a single row: the image view plus the check view whose visibility marks
     * selection.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ci_image)
        ImageView image;
        @BindView(R.id.ci_check)
        View check;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

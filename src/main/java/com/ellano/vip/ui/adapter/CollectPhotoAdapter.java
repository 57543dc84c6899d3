/*
 * Shows collected pictures in a list that works in two modes. Normally a tap opens
 * PhotoDetailActivity for that picture. In multi-select mode a tap toggles the picture's id in
 * selectedIds, shows or hides its check mark and then notifies the OnSelectionChangedListener.
 * setMultiSelectMode and setAllSelected rewrite the selection and call notifyDataSetChanged, so
 * every visible check mark is redrawn from selectedIds. Selection is kept by picture id, not by
 * position.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.PictureInfo;
import com.ellano.vip.ui.activity.vip.PhotoDetailActivity;
import com.ellano.vip.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片收藏陈列页图片
 */

public class CollectPhotoAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private final List<PictureInfo> pictures;
    private boolean multiSelectMode = false;
    /**
     * Ids of selected pictures, held as boxed Integers; see the remove call in the click handler
     * for why the boxing matters.
     */
    private List<Integer> selectedIds = new ArrayList<>();

    private OnSelectionChangedListener listener;

    public CollectPhotoAdapter(Activity activity, List<PictureInfo> pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // A null picture list counts as empty, so no rows are bound and setAllSelected adds
        // nothing.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return new CollectViewHolder(itemView);
    }

    /**
     * Returns the live list, so the caller sees later toggles and clears.
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder item, int position) {
        final CollectViewHolder holder = (CollectViewHolder) item;
        final PictureInfo picture = pictures.get(position);
        GlideUtil.instance().setDefaultImage(activity, picture.getThumb(), holder.image,
                ViewUtils.nextDefaultImage());
        // The check mark is derived from selectedIds on each bind, because a recycled holder may
        // still show the previous picture's mark.
        holder.checkMark.setVisibility(selectedIds.contains(picture.getId()) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelectMode) {
                    if (selectedIds.contains(picture.getId())) {
                        // Integer.valueOf forces List.remove(Object); a plain int would pick
                        // remove(int index), so id 7 would drop the eighth entry or throw instead
                        // of removing the id 7.
                        selectedIds.remove(Integer.valueOf(picture.getId()));
                        holder.checkMark.setVisibility(View.GONE);
                    } else {
                        selectedIds.add(picture.getId());
                        holder.checkMark.setVisibility(View.VISIBLE);
                    }
                    // The listener hears only about taps; setAllSelected and setMultiSelectMode
                    // change the selection without calling it.
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                } else {
                    // Outside multi-select mode the tap opens the detail screen with this
                    // picture's id and title.
                    PhotoDetailActivity.start(activity, picture.getId(), picture.getTitle(), 0);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.vip_collect_item;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    /**
     * The selection is cleared even when the mode does not change, so calling this with the
     * current value still drops every selected id and redraws all rows.
     */
    public void setMultiSelectMode(boolean multiSelectMode) {
        if (this.multiSelectMode != multiSelectMode) {
            this.multiSelectMode = multiSelectMode;
        }
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * true rebuilds the selection from every picture's id in list order, e.g. pictures with ids 4,
     * 9, 2 give [4, 9, 2]; false empties it.
     */
    public void setAllSelected(boolean select) {
        if (select) {
            selectedIds.clear();
            for(int i=0;i<getCount();i++){
                selectedIds.add(pictures.get(i).getId());
            }
        }else{
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    static class CollectViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private View checkMark;

        CollectViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ci_image);
            checkMark = itemView.findViewById(R.id.ci_check);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}

/*
 * Shows PictureInfo thumbnails with a VIP badge and a check mark, and works in two modes. In edit
 * mode, a tap toggles the picture in selectedItems and calls RefreshCallback.onRefreshFinished so
 * the owner can react. Outside edit mode, a tap opens a detail screen. VIP pictures open
 * VipPhotoDetailNewActivity with two ids parsed from the sid. Other pictures open
 * WallpaperDetailActivity with a list of ids that starts at the tapped picture. setEditMode and
 * selectAll reset or fill the selection and redraw every row.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.RefreshCallback;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.ui.activity.common.WallpaperDetailActivity;
import com.ellano.wallpaper.ui.activity.vip.VipPhotoDetailNewActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectPhotoListAdapter extends BaseRecyclerViewAdapter {
    private final Activity activity;
    private final List<PictureInfo> items;
    private boolean editMode = false;
    /**
     * Holds references to entries of items; contains and remove rely on PictureInfo's equals.
     */
    private List<PictureInfo> selectedItems = new ArrayList<>();
    private RefreshCallback selectListener;
    /**
     * Decides the mode argument WallpaperDetailActivity receives: 4 when true, 0 when false.
     */
    private boolean reversed;

    public CollectPhotoListAdapter(Activity activity, List<PictureInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    public List<PictureInfo> getSelectedItems() {
        // Returns the live list, so changes made by the caller show up in the check marks at the
        // next bind.
        return this.selectedItems;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemHolder holder = (ItemHolder) viewHolder;
        final PictureInfo picture = this.items.get(position);

        GlideUtil.instance().setDefaultImage(this.activity, picture.getThumb(), holder.image);
        // Recomputed on each bind because holders are recycled across positions.
        holder.check.setVisibility(this.selectedItems.contains(picture) ? View.VISIBLE : View.GONE);
        holder.vip.setVisibility(picture.isVip() ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    if (selectedItems.contains(picture)) {
                        // Only this row's check view is updated; no notify call is made, so other
                        // rows keep their state.
                        selectedItems.remove(picture);
                        holder.check.setVisibility(View.GONE);
                    } else {
                        selectedItems.add(picture);
                        holder.check.setVisibility(View.VISIBLE);
                    }
                    if (selectListener != null) {
                        selectListener.onRefreshFinished();
                    }
                } else {
                    if (picture.isVip()) {
                        try {
                            // The sid is expected as "circleId_feedId"; for example "12_345" gives
                            // 12 and 345. A missing part or a non-numeric value throws, which is
                            // caught and shown as a toast.
                            String[] ss = picture.getSid().split("_");
                            int circleId = Integer.valueOf(ss[0]);
                            int feedId = Integer.valueOf(ss[1]);
                            VipPhotoDetailNewActivity.start(activity, circleId, feedId);
                        } catch (Exception e) {
                            UIHelper.showToastShort(activity, "数据异常，请稍候再试");
                        }
                    } else {
                        WallpaperDetailActivity.startWithIds(activity, getIdsFromPosition(position), reversed ? 4 : 0, null);
                    }
                }
            }
        });
    }

    /**
     * Builds the ids of non-VIP pictures starting at position, wrapping around to the start, and
     * skipping duplicates. Example: ids [1, 2 (VIP), 3, 1] with position 2 gives pass one [3, 1];
     * pass two skips id 1 as a duplicate and id 2 as VIP, so the result is [3, 1]. Each contains
     * check scans the list built so far, so the cost grows quadratically with size.
     */
    private ArrayList<Integer> getIdsFromPosition(int position) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = position; i < items.size(); i++) {
            PictureInfo picture = items.get(i);
            if (!picture.isVip()) {
                int id = picture.getId();
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        for (int i = 0; i < position; i++) {
            PictureInfo picture = items.get(i);
            if (!picture.isVip()) {
                int id = picture.getId();
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.photo_action_item;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // The selection is cleared and all rows are redrawn even when the mode does not change.
        if (this.editMode != editMode) {
            this.editMode = editMode;
        }
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Selecting all includes VIP pictures. This method does not call selectListener; only taps do.
     */
    public void selectAll(boolean checked) {
        if (checked) {
            this.selectedItems.clear();
            this.selectedItems.addAll(this.items);
        } else {
            this.selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(RefreshCallback selectListener) {
        this.selectListener = selectListener;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ci_image)
        ImageView image;
        @BindView(R.id.ci_check)
        View check;
        @BindView(R.id.ci_vip)
        View vip;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

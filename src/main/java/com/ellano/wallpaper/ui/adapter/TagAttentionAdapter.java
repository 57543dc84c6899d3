/*
 * Lists followed tags in two row kinds, normal and VIP, chosen per item by isVip(). Outside edit
 * mode, tapping a tag opens its picture list: the normal or the VIP screen, depending on the row.
 * In edit mode, taps toggle the tag in selectedTags and report the count to the selection
 * listener. selectAll and setEditMode change the selection for all rows and refresh. Rows show a
 * highlight only while edit mode is on.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ScrollCallback;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;
import com.ellano.wallpaper.ui.activity.vip.VipTagPictureListActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.view.JJTagView;
import com.ellano.wallpaper.view.textview.VipTagView;

import java.util.ArrayList;
import java.util.List;

public class TagAttentionAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    // 正常标签
    private final int viewTypeNormal = 2;
    // VIP标签
    private final int viewTypeVip = 1;

    private List<TagInfo> tags;
    private ScrollCallback selectionListener;
    private boolean editMode;
    /**
     * Tags chosen in edit mode, matched by TagInfo equality. The list is emptied when edit mode is
     * switched off or before selectAll refills it.
     */
    private List<TagInfo> selectedTags = new ArrayList<>();

    public TagAttentionAdapter(Activity activity, List<TagInfo> tags) {

        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return null == tags ? 0 : tags.size();
    }

    @Override
    public int getItemType(int position) {
        return tags.get(position).isVip() ? viewTypeVip : viewTypeNormal;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return viewType == viewTypeVip ? new VipItemViewHolder(itemView) : new ItemViewHolder(itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return viewType == viewTypeNormal ? R.layout.tagview_item : R.layout.tagview_vip_item;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final TagInfo tag = tags.get(position);

            itemHolder.tagView.setText(tag.getName());
            // Set on every bind, so a recycled row never keeps an earlier highlight. Outside edit
            // mode nothing shows as selected even if the list is not empty.
            itemHolder.tagView.setSelected(editMode && selectedTags.contains(tag));
            itemHolder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (editMode) {
                        // The new state comes from the view's current state, which matches
                        // membership in selectedTags after bind. A tag is therefore added only
                        // when not yet selected and removed only when selected.
                        boolean select = !itemHolder.tagView.isSelected();
                        itemHolder.tagView.setSelected(select);
                        if (select) {
                            selectedTags.add(tag);
                        } else {
                            selectedTags.remove(tag);
                        }

                        if (null != selectionListener) {
                            // Reports edit mode, the selected count and the total; selecting 3 of
                            // 10 tags calls onScrolled(true, 3, 10).
                            selectionListener.onScrolled(editMode, selectedTags.size(), getCount());
                        }
                    } else {
                        // Outside edit mode, a normal tag opens its picture list by name and logs
                        // the tap under a fixed label.
                        activity.startActivity(new Intent(activity, TagPictureListActivity.class).putExtra("tag", tag.getName()));
                        UmengEventTracker.getInstance().trackTagPicList(activity, "关注-标签");
                    }
                }
            });
        } else if (holder instanceof VipItemViewHolder) {

            final VipItemViewHolder itemHolder = (VipItemViewHolder) holder;
            final TagInfo tag = tags.get(position);
            itemHolder.tagView.setText(tag.getName());
            itemHolder.tagView.setSelected(editMode && selectedTags.contains(tag));
            itemHolder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (editMode) {
                        boolean select = !itemHolder.tagView.isSelected();
                        itemHolder.tagView.setSelected(select);
                        if (select) {
                            selectedTags.add(tag);
                        } else {
                            selectedTags.remove(tag);
                        }

                        if (null != selectionListener) {
                            selectionListener.onScrolled(editMode, selectedTags.size(), getCount());
                        }
                    } else {
                        // VIP tags open the VIP list with both name and id, and no tracking call
                        // is made.
                        VipTagPictureListActivity.start(activity, tag.getName(), tag.getId());
                    }
                }
            });
        }
    }

    public List<TagInfo> getSelectedTags() {
        // Returns the adapter's own list, so changes made by the caller show in row highlights on
        // the next bind.
        return selectedTags;
    }

    /**
     * 是否全选
     *
     * @param all
     */
    public void selectAll(boolean all) {
        // Clearing first keeps duplicates out. With 10 tags, selectAll(true) always leaves 10
        // entries and reports (editMode, 10, 10), while selectAll(false) reports 0.
        selectedTags.clear();
        if (all) {
            selectedTags.addAll(tags);
        }
        notifyDataSetChanged();
        if (null != selectionListener) {
            selectionListener.onScrolled(editMode, selectedTags.size(), getCount());
        }
    }

    public void setEditMode(boolean editMode) {
        // Only a real change refreshes the rows. Leaving edit mode drops every selection, and the
        // selection listener is not called here.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            if (!editMode) {
                selectedTags.clear();
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectionListener(ScrollCallback listener) {
        this.selectionListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ti_tagView)
        JJTagView tagView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class VipItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * VIP rows bind a VipTagView under a different id than normal rows, matching the VIP
         * layout.
         */
        @BindView(R.id.tvi_tagView)
        VipTagView tagView;

        public VipItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

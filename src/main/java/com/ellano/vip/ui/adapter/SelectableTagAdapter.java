/*
 * Shows tags as JJTagView chips in two modes. In normal mode a tap opens TagPictureListActivity
 * for that tag. In select mode a tap toggles the chip and its entry in selectedTags, and the
 * ScrollCallback listener receives the mode, the selected count and the total. selectAll and
 * setSelectMode change the selection in bulk and refresh every row.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.vip.R;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.callback.ScrollCallback;
import com.ellano.vip.ui.activity.vip.TagPictureListActivity;
import com.ellano.wallpaper.view.JJTagView;

import java.util.ArrayList;
import java.util.List;

public class SelectableTagAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private List<TagInfo> tags;
    /**
     * Membership uses List contains and remove, so it relies on TagInfo equality; getSelectedTags
     * returns this live list, not a copy.
     */
    private List<TagInfo> selectedTags = new ArrayList<>();
    private boolean selectMode;
    private ScrollCallback selectionListener;

    public SelectableTagAdapter(Activity activity, List<TagInfo> tags) {
        super();
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return new TagViewHolder(itemView);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.vip_tagview_item;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagViewHolder) {
            final TagViewHolder viewHolder = (TagViewHolder) holder;
            final TagInfo tagInfo = tags.get(position);
            viewHolder.tagView.setText(tagInfo.getTag());
            // 仅选择模式有效，并且被选中的tag被设置为选中状态
            viewHolder.tagView.setSelected(selectMode && selectedTags.contains(tagInfo));
            viewHolder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        // 选择模式，那么点击item项，item项自身进行选中/不选中的绘制变化
                        boolean select = !viewHolder.tagView.isSelected();
                        viewHolder.tagView.setSelected(select);
                        if (select) {
                            selectedTags.add(tagInfo);
                        } else {
                            selectedTags.remove(tagInfo);
                        }
                        if (selectionListener != null) {
                            // Reports the mode, the selected count and the total; three of ten
                            // tags picked gives true, 3, 10.
                            selectionListener.onScroll(selectMode, selectedTags.size(), getCount());
                        }
                    } else {
                        // 普通模式，那么点击item项，item项自身触发跳转动作
                        TagPictureListActivity.start(activity, tagInfo.getTag(), tagInfo.getTagid());
                    }
                }
            });
        }
    }

    public List<TagInfo> getSelectedTags() {
        return selectedTags;
    }

    /**
     * Clearing first means selecting all never leaves duplicates, and false empties the selection.
     * The listener is called even outside select mode, where rows still draw unselected because
     * binding also requires selectMode.
     */
    public void selectAll(boolean select) {
        selectedTags.clear();
        if (select) {
            selectedTags.addAll(tags);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onScroll(selectMode, selectedTags.size(), getCount());
        }
    }

    public void setSelectMode(boolean selectMode) {
        // Only a real change does anything. Leaving select mode drops every selection but does not
        // call the listener.
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            if (selectMode == false) {
                selectedTags.clear();
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectionListener(ScrollCallback selectionListener) {
        this.selectionListener = selectionListener;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        private JJTagView tagView;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.ti_tagView);
        }
    }
}

/*
 * Shows a row of tag chips built from either TagInfo objects or plain strings, depending on which
 * constructor is used. It can mark chips as selected by matching their text against selectedTag.
 * In string mode a tap only reports the position to the OnItemClickListen set by the caller. In
 * TagInfo mode a tap opens TagPictureListActivity for the tag.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.OnItemClickListen;
import com.ellano.vip.R;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.ui.activity.vip.TagPictureListActivity;
import com.ellano.wallpaper.view.JJTagView;

import java.util.List;

public class TagFilterAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private List<TagInfo> tags;
    private List<String> stringTags;
    /**
     * Set only by the string constructor; the TagInfo constructor leaves it false. So only one of
     * tags and stringTags is ever filled, and getCount reads that one.
     */
    private boolean stringMode;
    private String selectedTag;
    private boolean highlight;
    private OnItemClickListen itemClickListener;

    public void setOnItemClickListener(OnItemClickListen clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public TagFilterAdapter(Activity activity, List<TagInfo> tags) {
        super();
        this.activity = activity;
        this.tags = tags;
    }

    /**
     * The value of isString decides the mode. Passing false here gives a TagInfo-mode adapter
     * whose tags are null, so getCount returns 0.
     */
    public TagFilterAdapter(Activity activity, List<String> stringTags, boolean isString) {
        super();
        this.activity = activity;
        this.stringMode = isString;
        this.stringTags = stringTags;
    }


    @Override
    public int getCount() {
        int result = 0;
        if (stringMode) {
            result = stringTags == null ? 0 : stringTags.size();
        } else {
            result = tags == null ? 0 : tags.size();
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return new TagFilterViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TagFilterViewHolder) {
            final TagFilterViewHolder viewHolder = (TagFilterViewHolder) holder;
            if (stringMode) {
                final String tagStr = stringTags.get(position);
                viewHolder.tagView.setText(tagStr);
                // With a null or empty selectedTag the chip's selected state is left as it was.
                // With a value, only chips whose text equals it exactly are selected; selectedTag
                // "sea" selects the "sea" chip and deselects the others.
                if (!TextUtils.isEmpty(selectedTag)) {
                    viewHolder.tagView.setSelected(selectedTag.equals(tagStr));
                }
                viewHolder.tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Passes the position captured when this row was bound.
                            itemClickListener.click(position);
                        }
                    }
                });
            } else {
                final TagInfo tagInfo = tags.get(position);
                viewHolder.tagView.setText(tagInfo.getTag());
                if (!TextUtils.isEmpty(selectedTag)) {
                    viewHolder.tagView.setSelected(selectedTag.equals(tagInfo.getTag()));
                }
                viewHolder.tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TagPictureListActivity.start(activity, tagInfo.getTag(), tagInfo.getTagid());
                    }
                });
            }
        }
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.vip_tagview_item;
    }

    /**
     * Does not refresh; chips pick up the new value the next time they are bound.
     */
    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }


    class TagFilterViewHolder extends RecyclerView.ViewHolder {

        private JJTagView tagView;

        public TagFilterViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.ti_tagView);
        }
    }
}

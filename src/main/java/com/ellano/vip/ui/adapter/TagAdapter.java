/*
 * Shows a grid of tags followed by one extra "更多" cell. getCount adds one to the base adapter's
 * count, and bindTag treats the last position as that extra cell, which opens TagListActivity.
 * Every other position shows the tag's thumbnail and name; a tap reports a stat event with the tag
 * name and opens TagPictureListActivity with the tag's name and id. getItemViewHolder and
 * onBindItemViewHolder forward to createViewHolder and bindTag with casts to TagViewHolder and
 * TagInfo.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewSimpleAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.ui.activity.vip.TagListActivity;
import com.ellano.vip.ui.activity.vip.TagPictureListActivity;
import com.ellano.vip.util.ViewUtils;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;

import java.util.List;

public class TagAdapter extends BaseRecyclerViewSimpleAdapter {

    private final Activity activity;

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object data, int position) {
        bindTag((TagViewHolder) holder, (TagInfo) data, position);
    }

    public TagAdapter(Activity activity, List<TagInfo> list) {
        super(list);
        this.activity = activity;
    }

    public TagViewHolder createViewHolder(View view, int viewType) {
        return new TagViewHolder(view);
    }

    @Override
    public int getCount() {
        // One more than the base count, e.g. 5 tags give 6 cells with the extra cell at position
        // 5.
        return super.getCount() + 1;
    }

    public void bindTag(TagViewHolder holder, final TagInfo tag, int position) {
        // The last position has no entry in the tag list, so this branch never reads the tag
        // argument.
        if (position == getCount() - 1) {
            holder.title.setText("更多");
            holder.image.setImageResource(R.drawable.vip_gengduo_);
            // Each bind sets a new listener, so a recycled holder that showed a tag before now
            // opens the full tag list instead.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, TagListActivity.class));
                }
            });
        } else {
            holder.title.setText(tag.getTag());
            GlideUtil.instance().setDefaultImage(activity, tag.getThumb(), holder.image,
                    ViewUtils.nextDefaultImage());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag name is sent as the event value before the picture list for that tag
                    // is opened.
                    StatReporter.onCustomEvent(StatEventIds.pageSizhao, StatEventIds.eventItem3, tag.getTag());
                    TagPictureListActivity.start(activity, tag.getTag(), tag.getTagid());
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.vip_home_photo_tag_item;
    }

    /**
     * A non-static inner class that caches the image and title views of vip_home_photo_tag_item.
     */
    class TagViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;

        public TagViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.hpti_image);
            title = itemView.findViewById(R.id.hpti_text);
        }
    }
}

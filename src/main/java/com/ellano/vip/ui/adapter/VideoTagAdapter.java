/*
 * Shows video tags as a grid of thumbnail and name cells. getItemViewHolder and
 * onBindItemViewHolder forward to createViewHolder and bindTag with casts to VideoTagViewHolder
 * and TagInfo. bindTag sets the name, loads the thumbnail through Glide and installs a click
 * listener that reports a stat event and opens VideoListActivity for the tag. Unlike TagAdapter
 * there is no extra trailing cell, so each position maps to one tag.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jiujie.base.adapter.BaseRecyclerViewSimpleAdapter;
import com.ellano.vip.R;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.ui.activity.vip.VideoListActivity;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;

import java.util.List;

public class VideoTagAdapter extends
        BaseRecyclerViewSimpleAdapter {

    private final Activity activity;

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object data, int position) {
        bindTag((VideoTagViewHolder) holder, (TagInfo) data, position);
    }

    public VideoTagAdapter(Activity activity, List<TagInfo> list) {
        super(list);
        this.activity = activity;
    }

    public VideoTagViewHolder createViewHolder(View view, int viewType) {
        return new VideoTagViewHolder(view);
    }

    public void bindTag(VideoTagViewHolder holder, final TagInfo tag, int position) {
        holder.title.setText(tag.getTag());
        // Loads the thumbnail straight through Glide bound to the activity, without the default
        // placeholder the other adapters pass.
        Glide.with(activity).load(tag.getThumb()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same event id is passed as both event and value, so the report does not say
                // which tag was tapped.
                StatReporter.onCustomEvent(StatEventIds.pageShiping, StatEventIds.eventItem23, StatEventIds.eventItem23);
                // Only the tag name is passed; the tag id is not used here.
                VideoListActivity.start(activity, tag.getTag());
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.vip_home_video_tag_item;
    }

    /**
     * A non-static inner class that caches the image and title views of vip_home_video_tag_item.
     */
    class VideoTagViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;

        public VideoTagViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.hvti_image);
            title = itemView.findViewById(R.id.hvti_text);
        }
    }
}

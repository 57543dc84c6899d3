/*
 * Shows a list of related videos, one thumbnail per VipVideo, through the getCount,
 * getItemViewHolder, onBindItemViewHolder and getItemLayoutId hooks of BaseRecyclerViewHAdapter.
 * Each bound cell loads the video's thumb into its image through GlideUtil. A click opens
 * VipVideoDetailNewActivity for that video with an anchor id, then finishes the hosting activity.
 * The video list and the fallback anchor id are fixed at construction and never changed here.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewHAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.ui.activity.vip.VipVideoDetailNewActivity;

import java.util.List;

/**
 * 相关视频之间的adapter
 */
public class RelateVideoHAdapter extends BaseRecyclerViewHAdapter {
    private final Activity activity;
    private final List<VipVideo> videos;
    /**
     * Fallback anchor id, used only when a clicked video reports an anchor id of 0.
     */
    private final int defaultAnchorId;

    public RelateVideoHAdapter(Activity activity, List<VipVideo> videos, int defaultAnchorId) {
        this.activity = activity;
        this.videos = videos;
        this.defaultAnchorId = defaultAnchorId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the adapter can be built with null without
        // throwing.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int itemViewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders made by getItemViewHolder are filled; any other holder type passes through
        // untouched.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final VipVideo video = videos.get(position);
            GlideUtil.instance().setDefaultImage(activity, video.getThumb(), itemHolder.image);

            // click listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int anchorId = video.getAnchor_id();
                    // Example: a video with anchor_id 0 and defaultAnchorId 12 opens with anchor
                    // 12, while anchor_id 5 is passed on as 5.
                    if (anchorId == 0) {
                        anchorId = defaultAnchorId;
                    }
                    VipVideoDetailNewActivity.start(activity, video.getId(), anchorId);
                    // Finishing after starting the new screen removes the current activity from
                    // the back stack, so it is replaced rather than left underneath.
                    activity.finish();
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_relate_wallpaper;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rw_image)
        ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills image from the rw_image view inside this item's inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}

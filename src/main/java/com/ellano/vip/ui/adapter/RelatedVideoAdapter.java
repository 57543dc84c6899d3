package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jiujie.base.adapter.BaseRecyclerViewHAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.ui.activity.vip.VideoDetailActivity;
import com.ellano.vip.util.LoginGuard;
import com.ellano.vip.util.ViewUtils;

import java.util.List;

/**
 * Shows related videos as thumbnails in a single layout. A tap opens the video detail only when
 * the login and VIP check passes, then finishes the current activity so the new detail replaces
 * this one. There is no stat event, and the four-argument start is used, without the free-access
 * flag that MediaListAdapter passes.
 */
public class RelatedVideoAdapter extends BaseRecyclerViewHAdapter {
    private final Activity activity;
    private final List<VideoInfo> videos;

    public RelatedVideoAdapter(Activity activity, List<VideoInfo> videos) {
        this.activity = activity;
        this.videos = videos;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return new RelatedVideoViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RelatedVideoViewHolder) {
            final RelatedVideoViewHolder holder = (RelatedVideoViewHolder) viewHolder;
            final VideoInfo video = videos.get(position);
            GlideUtil.instance().setDefaultImage(activity, video.getThumb(), holder.image, ViewUtils.nextDefaultImage());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument 2 is the value the video paths in MediaListAdapter also
                    // pass, while picture paths pass 1.
                    if (LoginGuard.checkLoginAndVip(activity, null, 2, false)) {
                        VideoDetailActivity.start(activity, video.getId(), video.getAnchor_id(), video.getTitle());
                        // The current activity is finished only after the check passes and the new
                        // detail has been started.
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.vip_detail_relate_item;
    }

    class RelatedVideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public RelatedVideoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.rw_image);
        }
    }
}

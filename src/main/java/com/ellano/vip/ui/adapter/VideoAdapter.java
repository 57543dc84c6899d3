/*
 * Shows video thumbnails in a list held by BaseRecyclerViewSimpleAdapter, which receives the
 * VideoInfo list and hands each item to onBindItemViewHolder. A tap opens VideoDetailActivity only
 * when LoginGuard.checkLoginAndVip returns true.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jiujie.base.adapter.BaseRecyclerViewSimpleAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.ui.activity.vip.VideoDetailActivity;
import com.ellano.vip.util.LoginGuard;
import com.ellano.vip.util.ViewUtils;

import java.util.List;

public class VideoAdapter extends BaseRecyclerViewSimpleAdapter {

    private final Activity activity;

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return createViewHolder(itemView, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts assume every holder came from createViewHolder and every item is a VideoInfo.
        bindVideo((VideoViewHolder) holder, (VideoInfo) item, position);
    }

    public VideoAdapter(Activity activity, List<VideoInfo> videos) {
        super(videos);
        this.activity = activity;
    }


    public VideoViewHolder createViewHolder(View itemView, int viewType) {
        return new VideoViewHolder(itemView);
    }

    public void bindVideo(VideoViewHolder itemViewHolder, final VideoInfo videoInfo, final int position) {
        // The placeholder is taken from ViewUtils.nextDefaultImage() on each bind.
        GlideUtil.instance().setDefaultImage(activity, videoInfo.getThumb(), itemViewHolder.thumbView, ViewUtils.nextDefaultImage());
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a false result this listener does not navigate. On true it passes the video
                // id, anchor id and title.
                if (LoginGuard.checkLoginAndVip(activity, null, 2, false)) {
                    VideoDetailActivity.start(activity, videoInfo.getId(), videoInfo.getAnchor_id(), videoInfo.getTitle());
                }
            }
        });
    }


    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.vip_video_h_item;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.vvhi_image);
        }
    }
}

/*
 * Supplies a horizontal strip of VIP videos to the base adapter, which calls getCount,
 * getItemLayoutId and getItemViewHolder, then onBindItemViewHolder for each row. Each row shows
 * the thumbnail and the uploader's circular avatar, name and hit count. It has two tap targets:
 * the user area opens the uploader's detail screen by anchor id, and the rest of the row opens the
 * video detail screen. No selection or edit state is kept.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewHAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.ui.activity.vip.BroDetailActivity;
import com.ellano.wallpaper.ui.activity.vip.VipVideoDetailNewActivity;

import java.util.List;

public class VipVideoHAdapter extends BaseRecyclerViewHAdapter{

    private final Activity activity;
    private final List<VipVideo> videos;

    public VipVideoHAdapter(Activity activity, List<VipVideo> videos){
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getCount(){
        // A null list counts as zero rows.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View contentView, int viewType){
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder instanceof ItemViewHolder){
            ItemViewHolder vHolder = (ItemViewHolder) holder;
            // position indexes the list given to the constructor. That list is held by reference,
            // so a caller's edits change what each position shows.
            final VipVideo video = videos.get(position);

            GlideUtil.instance().setCircleImage(activity, video.getHeadimage(), vHolder.userIcon);
            GlideUtil.instance().setDefaultImage(activity, video.getThumb(), vHolder.image);
            vHolder.playNum.setText(video.getHits() + "");
            vHolder.userName.setText(video.getNickname());

            // Taps inside userLayout are handled by its own listener; only taps elsewhere in the
            // row reach the itemView listener below.
            vHolder.userLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    BroDetailActivity.start(activity, video.getAnchor_id());
                }
            });

            vHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Unlike VipVideoAdapter, the detail screen here is started with only the
                    // video id and the anchor id.
                    VipVideoDetailNewActivity.start(activity, video.getId(), video.getAnchor_id());
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType){
        return R.layout.ty_vip_video_h_item;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.vvhi_image)
        ImageView image;

        @BindView(R.id.vvhi_userLayout)
        View userLayout;

        @BindView(R.id.vvhi_userIcon)
        ImageView userIcon;
        @BindView(R.id.vvhi_play_num)
        TextView playNum;
        @BindView(R.id.vvhi_userName)
        TextView userName;

        public ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

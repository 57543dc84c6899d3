/*
 * Supplies a horizontal list of VIP photo thumbnails to the base adapter. The base adapter asks
 * this class for the item count, the layout and a holder, then calls onBindItemViewHolder for each
 * row. Each row loads its photo's thumb image and, when tapped, opens the photo detail screen for
 * that photo's id.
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
import com.ellano.wallpaper.model.VipPhoto;
import com.ellano.wallpaper.ui.activity.vip.VipPhotoDetailNewActivity;

import java.util.List;

public class VipPhotoHAdapter extends BaseRecyclerViewHAdapter{

    private final Activity activity;
    private final List<VipPhoto> photos;

    public VipPhotoHAdapter(Activity activity, List<VipPhoto> photos){
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getCount(){
        // A null list counts as empty, so no rows are bound.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View contentView, int viewType){
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder instanceof ItemViewHolder){
            ItemViewHolder vHolder = (ItemViewHolder) holder;
            // The list is the one passed to the constructor, held by reference and not copied, so
            // a caller's edits change which photo a position maps to.
            final VipPhoto photo = photos.get(position);

            GlideUtil.instance().setDefaultImage(activity, photo.getThumb(), vHolder.image);
            // Each bind replaces the listener, so a recycled holder always opens the photo it
            // currently shows.
            vHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    VipPhotoDetailNewActivity.start(activity, photo.getId(), 0);
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType){
        return R.layout.ty_vip_photo_h_item;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.vphi_image)
        ImageView image;

        public ItemViewHolder(View view){
            super(view);
            // Butter Knife fills the @BindView field during construction, before any bind call
            // reads it.
            ButterKnife.bind(this, view);
        }
    }

}

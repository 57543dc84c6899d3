/*
 * RecyclerView adapter that shows PictureInfo items as thumbnails through the
 * BaseRecyclerViewSimpleAdapter hooks. getItemViewHolder builds a PhotoViewHolder on the
 * vip_photo_h_item layout, and onBindItemViewHolder casts each item and passes it to
 * bindPhotoViewHolder. A tap opens the photo detail screen only after a login and VIP check
 * passes.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jiujie.base.adapter.BaseRecyclerViewSimpleAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.PictureInfo;
import com.ellano.vip.ui.activity.vip.PhotoDetailActivity;
import com.ellano.vip.util.LoginGuard;
import com.ellano.vip.util.ViewUtils;

import java.util.List;

public class PhotoAdapter extends BaseRecyclerViewSimpleAdapter {
    /**
     * Used as the Glide context and as the host for both the login check and the detail launch.
     */
    private final Activity activity;

    public PhotoAdapter(Activity activity, List<PictureInfo> dataList) {
        super(dataList);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.vip_photo_h_item;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        PhotoViewHolder viewHolder = createViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindPhotoViewHolder((PhotoViewHolder) holder, (PictureInfo) item, position);
    }

    /**
     * The second argument receives the view type from getItemViewHolder and is not used.
     */
    public PhotoViewHolder createViewHolder(View view, int position) {
        PhotoViewHolder viewHolder = new PhotoViewHolder(view);
        return viewHolder;
    }

    public void bindPhotoViewHolder(PhotoViewHolder holder, final PictureInfo photo, final int position) {
        // The image from ViewUtils.nextDefaultImage is shown as the placeholder while the
        // thumbnail URL loads.
        GlideUtil.instance().setDefaultImage(activity, photo.getThumb(), holder.photoImage, ViewUtils.nextDefaultImage());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check returns false nothing opens; otherwise the detail screen starts
                // with the item's id and title and a trailing 0.
                if (LoginGuard.checkLoginAndVip(activity, null, 1, false)) {
                    PhotoDetailActivity.start(activity, photo.getId(), photo.getTitle(), 0);
                }
            }
        });
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoImage;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.vphi_image);
        }
    }
}

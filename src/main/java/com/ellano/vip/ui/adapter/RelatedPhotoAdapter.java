package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jiujie.base.adapter.BaseRecyclerViewHAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.PictureInfo;
import com.ellano.vip.ui.activity.vip.PhotoDetailActivity;
import com.ellano.vip.util.LoginGuard;
import com.ellano.vip.util.ViewUtils;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;

import java.util.List;

/**
 * Shows related pictures as thumbnails in a single layout. A tap logs a stat event, then, if the
 * login and VIP check passes, opens the picture detail at index 0 and finishes the current
 * activity, so the new detail replaces this screen instead of stacking on it.
 */
public class RelatedPhotoAdapter extends BaseRecyclerViewHAdapter {
    private final Activity activity;
    private final List<PictureInfo> photos;

    public RelatedPhotoAdapter(Activity activity, List<PictureInfo> photos) {
        this.activity = activity;
        this.photos = photos;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return new RelatedPhotoViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RelatedPhotoViewHolder) {
            final RelatedPhotoViewHolder holder = (RelatedPhotoViewHolder) viewHolder;
            final PictureInfo photo = photos.get(position);
            GlideUtil.instance().setDefaultImage(activity, photo.getThumb(), holder.image, ViewUtils.nextDefaultImage());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is logged before the check, so it is recorded even when
                    // checkLoginAndVip fails and nothing opens.
                    StatReporter.onCustomEvent(StatEventIds.pagePictureDetail, StatEventIds.eventItem13, StatEventIds.eventItem13);
                    if (LoginGuard.checkLoginAndVip(activity, null, 1, false)) {
                        PhotoDetailActivity.start(activity, photo.getId(), photo.getTitle(), 0);
                        // Finishing only after a successful start keeps this screen open when the
                        // check fails.
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.vip_adapter_relate_wallpaper;
    }

    class RelatedPhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public RelatedPhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.rw_image);
        }
    }
}

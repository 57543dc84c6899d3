/*
 * Shows a row of photos, taking images from the url list when it has entries and from the
 * thumbnail list otherwise. The constructor used decides what a tap does. With the three-argument
 * form, openCircleDetail stays false, so a tap opens BigPhotoActivity at the tapped index and
 * records an event. With the five-argument form, openCircleDetail is true, so a tap opens
 * CircleDetailActivity with circleId and readOnly instead.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.activity.circle.CircleDetailActivity;
import com.ellano.wallpaper.ui.activity.common.BigPhotoActivity;
import com.ellano.wallpaper.umengcustomlib.EPicCircle;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.List;

public class CirclePhotoAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private final List<String> urls;
    private final List<String> thumbs;
    /**
     * Set only by the five-argument constructor; otherwise these stay 0, false and false.
     */
    private int circleId;
    private boolean readOnly;
    private boolean openCircleDetail;

    public CirclePhotoAdapter(Activity activity, List<String> urls, List<String> thumbs) {
        this.activity = activity;
        this.urls = urls;
        this.thumbs = thumbs;
    }

    public CirclePhotoAdapter(Activity activity, List<String> urls, List<String> thumbs, int circleId, boolean readOnly) {
        this.activity = activity;
        this.urls = urls;
        this.thumbs = thumbs;
        this.circleId = circleId;
        this.readOnly = readOnly;
        this.openCircleDetail = true;
    }

    @Override
    public boolean getFooterEnable() {
        return false;
    }

    @Override
    public int getCount() {
        // The source list is chosen in the same order as in onBindItemViewHolder, so a position is
        // always inside the list being read. Example: urls empty and thumbs of size 3 gives 3
        // rows; both null gives 0.
        if (this.urls != null && this.urls.size() > 0) {
            return this.urls.size();
        } else if (this.thumbs != null && this.thumbs.size() > 0) {
            return this.thumbs.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            String url = null;
            if (this.urls != null && this.urls.size() > 0) {
                url = this.urls.get(position);
            } else if (this.thumbs != null && this.thumbs.size() > 0) {
                url = this.thumbs.get(position);
            }
            // The chosen url goes to GlideUtil together with the holder's ImageView and a drawable
            // resource id.
            GlideUtil.instance().setDefaultImage(this.activity, url, holder.image, R.drawable.logo_gray_z);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openCircleDetail) {
                        CircleDetailActivity.start(activity, circleId, readOnly);
                    } else {
                        // Both lists are passed with the tapped position, so the viewer can page
                        // through the set.
                        BigPhotoActivity.launch(activity, thumbs, urls, position, false, null);
                        // An event is recorded only on this viewer path, not when the detail page
                        // is opened.
                        UmengEventTracker.getInstance().trackPicCircle(activity, EPicCircle.看图);
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_homepage_photo;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView image;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Horizontal strip of related pictures, where each item shows a thumbnail and a tap opens a detail
 * screen and finishes the current activity. The constructor that was used picks the route. The
 * two-argument form sets directOpen and opens VipPhotoDetailNewActivity for that single picture.
 * The three-argument form leaves directOpen false and opens WallpaperDetailActivity with the ids
 * from the tapped picture to the end, tagged with sourceType.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewHAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.ui.activity.common.WallpaperDetailActivity;
import com.ellano.wallpaper.ui.activity.vip.VipPhotoDetailNewActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

public class RelatePhotoHAdapter extends BaseRecyclerViewHAdapter {
    private final Activity activity;
    /**
     * True only after the two-argument constructor, and never reassigned here.
     */
    private boolean directOpen;
    private final List<PictureInfo> pictures;
    /**
     * Passed on to WallpaperDetailActivity.startWithIds; it stays 0 when the two-argument
     * constructor is used.
     */
    private int sourceType;

    public RelatePhotoHAdapter(Activity activity, List<PictureInfo> pictures) {
        this.activity = activity;
        this.pictures = pictures;
        directOpen = true;
    }

    public RelatePhotoHAdapter(Activity activity, List<PictureInfo> pictures, int sourceType) {
        this.activity = activity;
        this.pictures = pictures;
        this.sourceType = sourceType;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int type) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;

            final PictureInfo picture = pictures.get(position);

            GlideUtil.instance().setDefaultImage(activity, picture.getThumb(), vh.image);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (directOpen) {
                        VipPhotoDetailNewActivity.start(activity, picture.getId(), 0);
                        activity.finish();
                    } else {
                        ArrayList<Integer> ids = new ArrayList<>();
                        // Collects ids from the tapped position onward and skips repeats while
                        // keeping first-seen order. For example, ids 4, 7, 7, 9 tapped at index 1
                        // give [7, 9].
                        for (int i = position; i < pictures.size(); i++) {
                            int id = pictures.get(i).getId();
                            if (!ids.contains(id)) {
                                ids.add(id);
                            }
                        }
                        UmengEventTracker.getInstance().trackDetailOpenFromRelated(activity);
                        WallpaperDetailActivity.startWithIds(activity, ids, sourceType, null);
                        // Finishing after the start means that pressing back from the detail
                        // screen does not return to this one.
                        activity.finish();
                    }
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
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows a recyclable list of wallpaper thumbnails that can have ad rows mixed in. Each
 * WallpaperItem's type picks both the row layout and the holder: -1 gives an ad row, and any other
 * type gives a picture row. A tap on a picture logs an event for the first five rows and then
 * opens WallpaperDetailActivity. The mode fields set through the setters are read when the tap
 * happens, not when the row is bound, so changing them affects rows already on screen.
 */
package com.ellano.wallpaper.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.WallpaperItem;
import com.ellano.wallpaper.model.unhttp.AdViewHolder;
import com.ellano.wallpaper.ui.activity.common.WallpaperDetailActivity;
import com.ellano.wallpaper.umengcustomlib.EPic;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Row types: -1 is an ad bound through AdViewHolder. Every other value, including 1, is a picture
 * row.
 */
public class FragmentHomeRecommendAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private List<WallpaperItem> items;
    private int startPosition = 0;
    /**
     * When true, a tap opens the detail screen at index 3 with extraTag, and startPosition is
     * ignored.
     */
    private boolean useTag = false;
    /**
     * When true, a tap opens the detail screen for just that one picture instead of the list from
     * that row onward.
     */
    private boolean singleMode;
    private String extraTag;
    private boolean statEnabled;
    private boolean adHidden;

    public FragmentHomeRecommendAdapter(Activity activity, List<WallpaperItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public void setStatEnabled(boolean statEnabled) {
        this.statEnabled = statEnabled;
    }

    @Override
    public Animator[] getItemViewAnim(View anchor) {
        Animator[] animators = null;
        try {
            animators = new Animator[]{
                    //平移动画
                    ObjectAnimator.ofFloat(anchor, "translationY", anchor.getMeasuredHeight(), 0)
            };
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showLog("Exception " + e);
        }
        return animators;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemType(int position) {
        // Positions outside the item list fall back to the base adapter's type, which covers any
        // extra rows it adds beyond getCount.
        if (position >= 0 && position < items.size()) {
            return items.get(position).getType();
        } else {
            return super.getItemType(position);
        }
    }

    public void setAdHidden(boolean adHidden) {
        this.adHidden = adHidden;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int type) {
        if (type == 1) {
            return new PictureItemViewHolder(itemView);
        } else if (type == -1) {
            return new AdViewHolder(itemView);
        } else {
            return new PictureItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PictureItemViewHolder) {
            PictureItemViewHolder itemHolder = (PictureItemViewHolder) holder;
            final PictureInfo pictureInfo = items.get(position).getPictureInfo();
            GlideUtil.instance().setDefaultImage(activity, pictureInfo.getThumb(), itemHolder.imageView);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // EPic is indexed by the row position, so only rows 0 to 4 are tracked. Single
                    // mode logs a recommend event; otherwise the selected event is logged only
                    // when statEnabled is set.
                    if (position < 5) {
                        if (singleMode && position < 5) {
                            UmengEventTracker.getInstance().trackRecommendPic(activity, EPic.values()[position]);
                        } else if (statEnabled) {
                            UmengEventTracker.getInstance().trackSelectedPic(activity, EPic.values()[position]);
                        }
                    }

                    if (singleMode) {
                        WallpaperDetailActivity.start(activity, pictureInfo.getId(), 0, null);
                    } else {
                        // Collects ids from the tapped row to the end of the list, skipping ad
                        // rows and later repeats while keeping their order. For example, items
                        // [pic 7, ad, pic 9, pic 7] tapped at 0 give [7, 9].
                        ArrayList<Integer> pictureIds = new ArrayList<>();
                        for (int i = position; i < items.size(); i++) {
                            WallpaperItem wallpaperItem = items.get(i);
                            if (wallpaperItem.getType() != -1) {
                                PictureInfo item = wallpaperItem.getPictureInfo();
                                int id = item.getId();
                                if (!pictureIds.contains(id))
                                    pictureIds.add(id);
                            }
                        }
                        String mExtraTag = useTag ? extraTag : null;
                        int mStartPosition = useTag ? 3 : startPosition;
                        WallpaperDetailActivity.startWithIds(activity, pictureIds, mStartPosition, mExtraTag);
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            AdData ad = items.get(position).getAdData();
            // The last argument is true unless setAdHidden(true) was called; it is read when the
            // row is bound.
            adViewHolder.bindAd(activity, ad, !adHidden);
        }
    }

    @Override
    public int getItemLayoutId(int type) {
        // Must return the same layouts for each type as getItemViewHolder: ad_item for -1 and
        // frag_home_item for everything else.
        if (type == 1) {
            return R.layout.frag_home_item;
        } else if (type == -1) {
            return R.layout.ad_item;
        } else {
            return R.layout.frag_home_item;
        }
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setUseTag(boolean useTag) {
        this.useTag = useTag;
    }

    /**
     * Holds the picture row's views, which ButterKnife fills from frag_home_item when the holder
     * is built.
     */
    class PictureItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fhi_layout)
        View layout;

        @BindView(R.id.fhi_image)
        ImageView imageView;

        PictureItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

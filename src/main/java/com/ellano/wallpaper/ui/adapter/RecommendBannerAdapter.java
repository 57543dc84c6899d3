/*
 * Feeds the home carousel by repeating its banner list 500 times, so the RecyclerView can keep
 * scrolling through the same entries. Each virtual position is folded back onto the list with a
 * modulo, so every copy shares one entry, one image and one click handler. A tap routes on the
 * entry's type: to a cached ad, a wallpaper detail, a tag picture list or a special detail.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.util.ViewUtils;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.HomeBannerListData;
import com.ellano.wallpaper.model.SpecialInfo;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.ui.activity.common.WallpaperDetailActivity;
import com.ellano.wallpaper.ui.activity.special.SpecialDetailActivity;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;
import com.ellano.wallpaper.umengcustomlib.EHomeRecommendBanner;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AdUtil;

import java.util.List;

/**
 * 首页轮播图
 */

public class RecommendBannerAdapter extends BaseRecyclerViewAdapter {
    private final Activity activity;
    /**
     * Kept by reference and read on every bind, so later edits to the caller's list show up on the
     * next bind.
     */
    private final List<HomeBannerListData.InfoBean> banners;

    public RecommendBannerAdapter(Activity context, List<HomeBannerListData.InfoBean> banners) {
        this.activity = context;
        this.banners = banners;
    }

    @Override
    public boolean getFooterEnable() {
        return false;
    }

    @Override
    public int getCount() {
        // Virtual length: for example, 4 banners give 2000 positions, and a null list gives no
        // items at all.
        return banners == null ? 0 : banners.size() * 500;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int i) {
        return createItemViewHolder(view, i);
    }

    public ItemViewHolder createItemViewHolder(View view, int i) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;

            // Maps a virtual position back to a real entry; for example, position 9 with 4 banners
            // gives p = 1.
            final int p = position % banners.size();
            final HomeBannerListData.InfoBean info = banners.get(p);
            UIHelper.showLog("RecommendBannerAdapter onBindItemViewHolder " + p);
            GlideUtil.instance().setDefaultImage(activity, info.getImageurl(), vh.image, ViewUtils.nextDefaultImage());
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdData cachedAd = AdUtil.getCachedAd();
                    // Tracking only happens while an ad is cached and only for entries after the
                    // first. Indices 1 to 5 map to tracker values 0 to 4, so p = 3 reports
                    // values()[2], and entries beyond the sixth are not tracked.
                    if (cachedAd != null && p > 0) {
                        int i = p - 1;
                        if (i < 5) {
                            UmengEventTracker.getInstance().trackRecommendBanner(activity, EHomeRecommendBanner.values()[i]);
                        }
                    }

                    String type = info.getType();
                    // An "ad" entry with no cached ad matches none of the branches, so the tap
                    // does nothing.
                    if (type.equals("ad") && cachedAd != null) {
                        cachedAd.onClick(activity, vh.image);
                    } else if (type.equals("images")) {
                        WallpaperDetailActivity.start(activity, info.getPicture_id(), 0);
                    } else if (type.equals("tag")) {
                        TagInfo tag = info.getTag();
                        // A tag entry needs a non-empty name, which the list screen receives as
                        // the "tag" extra.
                        if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                            activity.startActivity(new Intent(activity, TagPictureListActivity.class)
                                    .putExtra("tag", tag.getName()));
                            UmengEventTracker.getInstance().trackTagPicList(activity, "首页轮播图标签");
                        }
                    } else if (type.equals("special")) {
                        SpecialInfo special = info.getSpecial();
                        // A special opens only when it is present with a positive id; the whole
                        // SpecialInfo object is put in the extra.
                        if (special != null && special.getId() > 0) {
                            activity.startActivity(new Intent(activity, SpecialDetailActivity.class)
                                    .putExtra("SpecialInfo", special));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.recommend_banner_item;
    }

    /**
     * Holds the banner ImageView, which ButterKnife fills from R.id.rbi_image in the constructor.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rbi_image)
        ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

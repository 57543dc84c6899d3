/*
 * Builds the home-screen header from two data sets: a banner carousel and a row of tag shortcuts.
 * Its views are bound from the header view given to the constructor. Banners from setBannerList
 * are merged with an optional in-house ad placed first, and their image URLs go to the carousel.
 * Banner clicks are routed by each item's type to a detail, tag or special screen or to the cached
 * ad. Page changes redraw a row of indicator dots sized to the banner count, while tags render on
 * their own as a capped row of chips ending in a "more" tile.
 */
package com.ellano.wallpaper.ui.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.jk.OnMyPageChangeListener;
import com.jiujie.base.jk.OnTouchListen;
import com.jiujie.base.widget.AdvertViewGroup;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.HomeBannerListData;
import com.ellano.wallpaper.model.HomeHeaderTagListData;
import com.ellano.wallpaper.model.SpecialInfo;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.ui.activity.common.WallpaperDetailActivity;
import com.ellano.wallpaper.ui.activity.special.SpecialDetailActivity;
import com.ellano.wallpaper.ui.activity.tag.TagListActivity;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;
import com.ellano.wallpaper.umengcustomlib.EHomeRecommendBanner;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AdUtil;
import com.ellano.wallpaper.view.JJTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的版本 首页的头部 header
 */
public class HomeNewMissHeaderModel {
    @BindView(R.id.fhh_viewGroup)
    AdvertViewGroup mAdViewGroup;
    @BindView(R.id.fhh_radio_line)
    LinearLayout mRadioLine;
    @BindView(R.id.fhh_tag_group)
    AutoFillLineViewGroup mTagsGroup;

    private final Activity activity;
    /**
     * Holds the last non-null list given to setBannerList; reloadBanners rebuilds from it, so it
     * outlives each reload.
     */
    private List<HomeBannerListData.InfoBean> bannerList;
    /**
     * Holds the image URLs in carousel order and is rebuilt on each reload; the same list object
     * is reused and handed to the carousel.
     */
    private List<String> bannerImageUrls;
    /**
     * Holds the indicator dot views; their count is compared with the banner count to choose
     * between rebuilding and reusing them.
     */
    private List<View> radioViews = new ArrayList<>();

    /**
     * Binds the three annotated fields from header, so header must contain the fhh_ ids; no other
     * method works before this returns.
     */
    public HomeNewMissHeaderModel(Activity activity, View header) {
        this.activity = activity;
        ButterKnife.bind(this, header);
    }

    public void setTouchListen(OnTouchListen touchListen) {
        mAdViewGroup.setOnTouchListen(touchListen);
    }

    public void setTags(List<HomeHeaderTagListData.InfoBean> mTags) {
        renderTags(mTags);
    }

    public List<HomeBannerListData.InfoBean> getBannerList() {
        return bannerList;
    }

    private void renderTags(final List<HomeHeaderTagListData.InfoBean> tags) {
        // Null or empty hides the whole tag area, including the "more" tile.
        if (tags == null || tags.size() == 0) {
            mTagsGroup.setVisibility(View.GONE);
            return;
        }
        mTagsGroup.setVisibility(View.VISIBLE);
        mTagsGroup.removeAllViews();
        List<View> views = new ArrayList<>();
        // Caps the chips at seven, e.g. 10 tags give 7 chips plus the more tile, 8 views in all.
        for (int i = 0, len = Math.min(7, tags.size()); i < len; i++) {
            final HomeHeaderTagListData.InfoBean tagBean = tags.get(i);
            JJTagView tagView = (JJTagView) LayoutInflater.from(activity).inflate(R.layout.tagview_item29, mTagsGroup, false);
            tagView.setText(tagBean.getName());
            // Each listener captures its own tagBean, so a chip opens the tag it shows.
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, TagPictureListActivity.class).putExtra("tag", tagBean.getName()));
                    UmengEventTracker.getInstance().trackRecommendTag(activity, tagBean.getName());
                    UmengEventTracker.getInstance().trackTagPicList(activity, "首页推荐标签");
                }
            });
            views.add(tagView);
        }

        // The "more" tile is added after the chips, so it is always the last child.
        View tagView = LayoutInflater.from(activity).inflate(R.layout.tag_more, mTagsGroup, false);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, TagListActivity.class));
                UmengEventTracker.getInstance().trackRecommendTag(activity, "更多");
            }
        });
        views.add(tagView);
        mTagsGroup.setChildViewList(views);
    }

    public void setBannerList(List<HomeBannerListData.InfoBean> bannerList) {
        // Null is ignored, leaving the previous list and carousel in place; an empty list still
        // reloads, showing only the ad if one is present.
        if (bannerList == null) {
            return;
        }
        this.bannerList = bannerList;
        reloadBanners();
    }

    public void reloadBanners() {
        // Works on a copy so the ad inserted below never enters bannerList; calling this again
        // without new data refreshes only the ad slot.
        List<HomeBannerListData.InfoBean> banners = new ArrayList<>();
        if (bannerList != null) {
            banners.addAll(bannerList);
        }
        AdData insideAd = AdUtil.getInsideAd("6");
        // The ad is used only when both its image and link URLs are non-empty. Inserting at 0
        // shifts every server banner by one, e.g. 3 banners plus an ad give 4 items with the first
        // banner at position 1.
        if (insideAd != null && !TextUtils.isEmpty(insideAd.getImageUrl()) && !TextUtils.isEmpty(insideAd.getAdUrl())) {
            HomeBannerListData.InfoBean adBanner = new HomeBannerListData.InfoBean();
            adBanner.setImageurl(insideAd.getImageUrl());
            adBanner.setType("ad");
            adBanner.setName(insideAd.getTitle());
            adBanner.setLinkurl(insideAd.getAdUrl());
            banners.add(0, adBanner);
        }
        if (bannerImageUrls == null) {
            bannerImageUrls = new ArrayList<>();
        } else {
            bannerImageUrls.clear();
        }
        for (HomeBannerListData.InfoBean banner : banners) {
            bannerImageUrls.add(banner.getImageurl());
        }
        setupAdViewGroup(banners);
    }

    /**
     * The items list and bannerImageUrls share the same order, since clicks and page changes index
     * into items by carousel position.
     */
    private void setupAdViewGroup(final List<HomeBannerListData.InfoBean> items) {
        mAdViewGroup.setOnItemClickListen(new OnItemClickListen() {
            @Override public void click(int position) {
                final HomeBannerListData.InfoBean imageInfoBean = items.get(position);
                AdData cacheAd = AdUtil.getCachedAd();
                // Tracks only positions 1 to 5, mapped to values()[position - 1], e.g. position 3
                // tracks values()[2]; position 0 and anything past 5 are skipped, and nothing is
                // tracked when no ad is cached.
                if (cacheAd != null && position > 0 && position - 1 < 5) {
                    UmengEventTracker.getInstance().trackRecommendBanner(activity, EHomeRecommendBanner.values()[position - 1]);
                }
                String type = imageInfoBean.getType();
                // An "ad" item does nothing if no ad is cached at click time; types other than the
                // four handled here are ignored.
                if (type.equals("ad") && cacheAd != null) {
                    cacheAd.onClick(activity, mAdViewGroup);
                } else if (type.equals("images")) {
                    WallpaperDetailActivity.start(activity, imageInfoBean.getPicture_id(), 0);
                } else if (type.equals("tag")) {
                    TagInfo tagInfo = imageInfoBean.getTag();
                    // Tag and special items navigate only when they carry a non-empty name or a
                    // positive id respectively.
                    if (tagInfo != null && !TextUtils.isEmpty(tagInfo.getName())) {
                        activity.startActivity(new Intent(activity, TagPictureListActivity.class).putExtra("tag", tagInfo.getName()));
                        UmengEventTracker.getInstance().trackTagPicList(activity, "首页轮播图标签");
                    }
                } else if (type.equals("special")) {
                    SpecialInfo specialInfo = imageInfoBean.getSpecial();
                    if (specialInfo != null && specialInfo.getId() > 0) {
                        activity.startActivity(new Intent(activity, SpecialDetailActivity.class).putExtra("SpecialInfo", specialInfo));
                    }
                }
            }
        });
        mAdViewGroup.setOnMyPageChangeListener(new OnMyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes the current item count on every page change, so the dots follow a changed
                // banner list at the next selection.
                updateRadioIndicator(items.size(), position);
            }
        });
        mAdViewGroup.initActivity(activity);
        mAdViewGroup.setImageType(0);
        mAdViewGroup.setDataList(bannerImageUrls);
        mAdViewGroup.onResume();
    }


    /**
     * When the count changed, the dots are recreated; otherwise the same views are re-added with
     * only the selected flag updated. E.g. 4 banners at index 2 give four dots with the third
     * selected. Dots exist only after a first page-selected callback.
     */
    private void updateRadioIndicator(int bannerSize, int index) {
        if (radioViews.size() != bannerSize) {
            mRadioLine.removeAllViews();
            radioViews.clear();
            for (int i = 0; i < bannerSize; i++) {
                View radioView = LayoutInflater.from(activity).inflate(R.layout.frag_home_radio_item, mRadioLine, false);
                radioView.setSelected(i == index);
                radioViews.add(radioView);
                mRadioLine.addView(radioView);
            }
        } else {
            mRadioLine.removeAllViews();
            for (int i = 0; i < radioViews.size(); i++) {
                View view = radioViews.get(i);
                view.setSelected(i == index);
                // Detaches the dot from any other parent first, because addView throws
                // IllegalStateException for a view that already has one.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mRadioLine.addView(view);
            }
        }
    }


}

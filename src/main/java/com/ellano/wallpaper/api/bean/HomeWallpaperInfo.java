/*
 * Result of the home recommendation request: a page of wallpapers plus a single ad banner, where
 * HomeRecommendInfo holds lists of banners.
 */
package com.ellano.wallpaper.api.bean;

import java.util.List;

/**
 * 首页推荐接口返回数据对象
 */
@SuppressWarnings("unused")
public class HomeWallpaperInfo {

    private List<WallpaperInfo> list;
    private BannerInfo ad;

    public List<WallpaperInfo> getList() {
        return list;
    }

    public void setList(List<WallpaperInfo> list) {
        this.list = list;
    }

    /**
     * Holds one banner and returns null when it was never set.
     */
    public BannerInfo getAd() {
        return ad;
    }

    public void setAd(BannerInfo ad) {
        this.ad = ad;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("HomeWallpaperInfo{");
        sb.append("list=").append(list);
        sb.append(", ad=").append(ad);
        sb.append('}');
        return sb.toString();
    }

}

/*
 * Data part of the home recommendation response. It holds the newest and hot wallpaper lists, the
 * recommended users and the ad banners, each a plain field with a getter and setter. toString
 * prints all four lists for logging.
 */
package com.ellano.wallpaper.api.bean;

import java.util.List;

/**
 * 首页推荐接口Data数据
 */
@SuppressWarnings("unused")
public final class HomeRecommendInfo {

    /*** 最新列表 */
    private List<WallpaperInfo> newest;
    /*** 热门列表 */
    private List<WallpaperInfo> hot;
    /*** 推荐用户列表 */
    private List<MemberInfo> users;
    /*** 广告Banner */
    private List<BannerInfo> ad;

    /**
     * Getters return the stored list object itself, or null if it was never set.
     */
    public List<WallpaperInfo> getNewest() {
        return newest;
    }

    public void setNewest(List<WallpaperInfo> newest) {
        this.newest = newest;
    }

    public List<WallpaperInfo> getHot() {
        return hot;
    }

    public void setHot(List<WallpaperInfo> hot) {
        this.hot = hot;
    }

    public List<MemberInfo> getUsers() {
        return users;
    }

    public void setUsers(List<MemberInfo> users) {
        this.users = users;
    }

    public List<BannerInfo> getAd() {
        return ad;
    }

    public void setAd(List<BannerInfo> ad) {
        this.ad = ad;
    }

    /**
     * Each list is printed through its own toString, so the output depends on the element classes.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("HomeRecommendInfo{");
        sb.append("newest=").append(newest);
        sb.append(", hot=").append(hot);
        sb.append(", users=").append(users);
        sb.append(", ad=").append(ad);
        sb.append('}');
        return sb.toString();
    }

}

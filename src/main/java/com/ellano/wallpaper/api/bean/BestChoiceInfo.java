/*
 * Data entity for the best-choice response. It holds a list of top banners and a list of
 * wallpapers, and has a toString for logging.
 */
package com.ellano.wallpaper.api.bean;

import java.util.List;

/**
 * 最佳发现数据实体
 */
@SuppressWarnings("unused")
public final class BestChoiceInfo {

    /*** 顶部的部分Banner */
    private List<BannerInfo> header;
    /*** 壁纸列表 */
    private List<WallpaperInfo> wallPaper;

    /**
     * The ad getter and setter read and write the header field, so the banner list is stored under
     * the name header.
     */
    public List<BannerInfo> getAd() {
        return header;
    }

    public void setAd(List<BannerInfo> ad) {
        this.header = ad;
    }

    public List<WallpaperInfo> getWallPaper() {
        return wallPaper;
    }

    public void setWallPaper(List<WallpaperInfo> wallPaper) {
        this.wallPaper = wallPaper;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("BestChoiceInfo{");
        sb.append("header=").append(header);
        sb.append(", wallPaper=").append(wallPaper);
        sb.append('}');
        return sb.toString();
    }

}

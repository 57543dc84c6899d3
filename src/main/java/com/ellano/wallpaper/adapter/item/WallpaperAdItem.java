/*
 * Holds one row of a mixed list of wallpapers and ads. Each constructor fixes the view type and
 * which of the two public fields is set, and leaves the other field null. Callers check the item
 * type to know which field to read.
 */
package com.ellano.wallpaper.adapter.item;

import com.dl7.recycler.entity.MultiItemEntity;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.api.bean.SearchWallpaperInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WallpaperAdItem extends MultiItemEntity {

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdItemType {
    }

    public static final int ITEM_WALLPAPER = 1;
    public static final int ITEM_AD = 1638;

    public final SearchWallpaperInfo wallpaperInfo;
    public final BannerInfo bannerInfo;

    /**
     * Wallpaper row: the type is ITEM_WALLPAPER and bannerInfo stays null.
     */
    public WallpaperAdItem(SearchWallpaperInfo item1) {
        super(ITEM_WALLPAPER);
        wallpaperInfo = item1;
        bannerInfo = null;
    }

    /**
     * Ad row: the type is ITEM_AD and wallpaperInfo stays null.
     */
    public WallpaperAdItem(BannerInfo item2) {
        super(ITEM_AD);
        bannerInfo = item2;
        wallpaperInfo = null;
    }

    @Override
    public void setItemType(@AdItemType int type) {
        super.setItemType(type);
    }

}

/*
 * Wraps one entry of the home list for a multi-type recycler adapter. It pairs an int view type,
 * one of the constants below, with a HomeItemData payload. The type is kept by the MultiItemEntity
 * base, and the payload is set once in the constructor.
 */
package com.ellano.wallpaper.adapter.item;

import com.dl7.recycler.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class HomeMultiItem extends MultiItemEntity {

    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeItemType {
    }

    public static final int ITEM_HOME_HEAD = 2184;
    public static final int ITEM_HOME_WALLPAPER = 1;
    public static final int ITEM_HOME_AD = 1911;
    public static final int ITEM_HOME_MEMBER = 1638;

    private HomeItemData itemData;

    public HomeMultiItem(@HomeItemType int type, HomeItemData data) {
        super(type);
        itemData = data;
    }

    public HomeItemData getItemData() {
        return itemData;
    }

    /**
     * Overridden only to put the HomeItemType marker on the parameter; the base class does the
     * work.
     */
    @Override
    public void setItemType(@HomeItemType int type) {
        super.setItemType(type);
    }

}

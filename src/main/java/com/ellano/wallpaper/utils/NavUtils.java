/*
 * Reads the navigation bar height from the framework's own resources, looked up by name at run
 * time.
 */
package com.ellano.wallpaper.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 导航栏
 */
public final class NavUtils {

    private NavUtils() {
        throw new AssertionError();
    }

    /**
     * 导航栏高度(像素)，没有时为0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int showId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // A device that declares it shows no navigation bar gets 0; if the flag is absent (showId
        // 0), the check is skipped and the height resource alone decides.
        if (showId > 0 && !resources.getBoolean(showId)) {
            return 0;
        }
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

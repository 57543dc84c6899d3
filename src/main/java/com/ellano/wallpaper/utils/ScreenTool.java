/*
 * Reports the screen size in pixels for the given context.
 */
package com.ellano.wallpaper.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public final class ScreenTool {

    private ScreenTool() {
        throw new AssertionError();
    }

    /**
     * 屏幕的宽、高(像素)，不含导航栏
     * @return {width, height}
     */
    public static int[] getDeviceInfo(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Display.getMetrics gives the area the app window may use; the resources fallback is
            // used only when no WindowManager service is returned.
            wm.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        // The values follow the current orientation, e.g. {1080, 1920} on a portrait phone and
        // {1920, 1080} on the same phone in landscape.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

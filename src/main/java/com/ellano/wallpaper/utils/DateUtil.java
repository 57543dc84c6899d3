/*
 * Formats a timestamp as an age relative to WallpaperApplication.currentServerTime(), and as a
 * date once it is old.
 */
package com.ellano.wallpaper.utils;

import android.text.TextUtils;

import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.app.WallpaperApplication;


/**
 * 日期
 */
public final class DateUtil {

    private DateUtil() {
        throw new AssertionError();
    }

    /**
     * 时间(秒) 转为 "刚刚"、"x分钟前"、"x小时前"、"x天前"，超过30天显示日期
     */
    public static String getStandardDate(String timeSecond) {
        if (TextUtils.isEmpty(timeSecond)) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(timeSecond.trim());
        } catch (NumberFormatException e) {
            // Non-numeric input is returned as given rather than failing.
            return timeSecond;
        }
        // Integer division truncates: a diff of 7300 gives 7300/3600 = 2, "2小时前", and 119 gives
        // "1分钟前"; a time in the future gives a negative diff and falls into "刚刚".
        long diff = WallpaperApplication.currentServerTime() - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / 3600 + "小时前";
        } else if (diff < 30L * 24 * 60 * 60) {
            return diff / (24 * 3600) + "天前";
        }
        return UIHelper.timeLongMiaoToString(time, "yyyy-MM-dd");
    }
}

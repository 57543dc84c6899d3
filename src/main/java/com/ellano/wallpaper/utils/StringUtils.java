/*
 * Stateless string helpers for file names taken from URLs and for readable byte sizes.
 */
package com.ellano.wallpaper.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 字符串处理
 */
public final class StringUtils {

    private StringUtils() {
        throw new AssertionError();
    }

    /**
     * 截取 url 或 路径 中的文件名，如 http://a.com/b/c.jpg?x=1 得到 c.jpg
     * @return url 为空时返回 null
     */
    public static String clipFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = url;
        // The query is cut before the fragment, and both before the slash search, so a '/' inside
        // a query string cannot shift the name.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int fragment = name.indexOf('#');
        if (fragment >= 0) {
            name = name.substring(0, fragment);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        // A URL ending in '/' gives "", and input with no '/' is returned whole without its query
        // and fragment.
        return name;
    }

    /**
     * 字节数 转为 可读的大小，不带"B"，如 1536 得到 1.5K
     */
    public static String convertStorageNoB(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // Thresholds are powers of 1024, checked from the largest down, so each size takes the
        // biggest unit it reaches.
        if (size >= gb) {
            return String.format(Locale.getDefault(), "%.1fG", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            // Above 100 the decimal is dropped: 150 MB gives "150M", while 5 MB gives "5.0M".
            return String.format(Locale.getDefault(), f > 100 ? "%.0fM" : "%.1fM", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(Locale.getDefault(), f > 100 ? "%.0fK" : "%.1fK", f);
        } else {
            // Under 1024 a B suffix is still added, e.g. 512 gives "512B"; the decimal separator
            // in the other cases follows the device locale.
            return String.format(Locale.getDefault(), "%dB", size);
        }
    }
}

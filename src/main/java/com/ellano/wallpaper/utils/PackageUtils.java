/*
 * Opens the system package installer for an APK file on disk.
 */
package com.ellano.wallpaper.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 应用安装
 */
public final class PackageUtils {

    private PackageUtils() {
        throw new AssertionError();
    }

    /**
     * 调起系统安装界面 安装 apk
     * @return 文件不存在 或 无法调起时返回 false
     */
    public static boolean installNormal(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // Rejects a missing path, a directory or an empty file before any intent is built.
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed when context is not an Activity, such as the application context; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

package com.jiujie.base.util;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * File helpers: create files, delete files or folders, folder sizes and their text form.
 */
public class FileUtil {

    /**
     * Creates an empty file for a camera picture, "IMG_<time>.jpg" in the folder dirPath, or when
     * null in the app's picture folder on external storage. Null when it cannot be created.
     */
    public static File createCameraFile(Activity activity, String dirPath) {
        File dir;
        if (dirPath != null) {
            dir = new File(dirPath);
        } else {
            dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(activity.getFilesDir(), "camera");
            }
        }
        return createFile(dir.getAbsolutePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Creates the file (and its folder); an existing file is kept. Null when it cannot be created. */
    public static File createFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            UIHelper.showLog("createFile fail:" + e.getMessage());
            return null;
        }
        return file;
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** Size in bytes of the file, or of everything in the folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Size as text with the unit B, KB, MB, GB or TB and the given number of decimals, e.g.
     * 1536 with 1 decimal gives "1.5KB".
     */
    public static String getFormatSize(long size, int scale) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return size + units[0];
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}

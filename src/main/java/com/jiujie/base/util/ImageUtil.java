package com.jiujie.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;

/**
 * Bitmap helpers and the app's image folder.
 */
public class ImageUtil {

    private static ImageUtil instance;

    public static ImageUtil instance() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    private ImageUtil() {
    }

    /** The app's folder for its own images (created when missing). */
    public String getImageLocalDic(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "image");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A width x height bitmap showing the part (left, top, right, bottom) of the source, scaled to
     * fill it; parts outside the source stay transparent.
     */
    public Bitmap cropImage(Bitmap bitmap, int width, int height, int left, int top, int right, int bottom) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, new Rect(left, top, right, bottom), new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}

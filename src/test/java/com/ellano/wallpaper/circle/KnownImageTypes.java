package com.ellano.wallpaper.circle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Robolectric's default (legacy) graphics leave BitmapFactory.Options.outMimeType empty when a file is decoded;
 * a phone fills it in, and the post screen's compression reads it. This fills it in from the file's name.
 */
@Implements(BitmapFactory.class)
public class KnownImageTypes extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        Bitmap bitmap = ShadowBitmapFactory.decodeFile(pathName, options);
        if (options != null && options.outMimeType == null) {
            options.outMimeType = pathName.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        }
        return bitmap;
    }
}

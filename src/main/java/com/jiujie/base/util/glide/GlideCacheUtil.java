package com.jiujie.base.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide's caches: clear the memory cache, clear the disk cache (in the background) and the disk
 * cache folder (for its size).
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;
    private final Context context;

    private GlideCacheUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GlideCacheUtil getInstance(Context context) {
        if (instance == null) {
            instance = new GlideCacheUtil(context);
        }
        return instance;
    }

    /** Clears the memory cache; main thread only. */
    public void clearCacheMemory() {
        Glide.get(context).clearMemory();
    }

    /** Clears the disk cache on a background thread. */
    public void cleanCatchDisk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /** The disk cache folder. */
    public File getCacheFile() {
        return Glide.getPhotoCacheDir(context);
    }
}

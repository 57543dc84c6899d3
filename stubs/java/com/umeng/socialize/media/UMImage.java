// Stand-in for the Umeng social SDK: an image to share (never sent).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK: an image to share, from a URL or path, or from a drawable.
 */
public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}

// Stand-in for the Tencent GDT SDK: native ad data (none is ever delivered).
package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Stand-in for the Tencent GDT ad SDK: one native ad's data. The stand-in SDK delivers no native
 * ads, so nothing implements this.
 */
public interface NativeADDataRef {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    long getDownloadCount();

    void onExposured(View view);

    void onClicked(View view);
}

// Stand-in for the Tencent GDT SDK: native ad data (NativeAD delivers none).
package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Stand-in for the Tencent GDT ad SDK: one native ad's data, as {@link NativeAD} delivers it. The
 * stand-in delivers none, so nothing implements this.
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

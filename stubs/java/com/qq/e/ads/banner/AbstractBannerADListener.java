// Stand-in for the Tencent GDT SDK: banner ad callbacks (only onNoAD is ever called).
package com.qq.e.ads.banner;

/**
 * Stand-in for the Tencent GDT ad SDK: the events of a banner ad. The stand-in only ever calls
 * {@link #onNoAD(int)}.
 */
public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}

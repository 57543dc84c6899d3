// Stand-in for the Tencent GDT SDK: interstitial ad callbacks (only onNoAD is ever called).
package com.qq.e.ads.interstitial;

/**
 * Stand-in for the Tencent GDT ad SDK: the events of an interstitial ad. The stand-in only ever
 * calls {@link #onNoAD(int)}.
 */
public abstract class AbstractInterstitialADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceive();

    public void onADClosed() {
    }
}

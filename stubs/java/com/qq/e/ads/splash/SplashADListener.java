// Stand-in for the Tencent GDT SDK: splash ad callbacks (only onNoAD is ever called).
package com.qq.e.ads.splash;

/**
 * Stand-in for the Tencent GDT ad SDK: the events of a splash ad. The stand-in only ever calls
 * {@link #onNoAD(int)}.
 */
public interface SplashADListener {

    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}

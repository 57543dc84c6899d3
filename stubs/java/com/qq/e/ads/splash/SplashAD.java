// Stand-in for the Tencent GDT SDK: answers no ad (onNoAD).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Tencent GDT ad SDK: a splash ad that answers "no ad". Right after it is
 * created it reports {@link SplashADListener#onNoAD(int)} (on the main thread) and shows nothing.
 */
public final class SplashAD {

    /** GDT's code for "no ad to show" */
    public static final int NO_AD = 5004;

    public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId,
                    final SplashADListener adListener, int fetchDelay) {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adListener.onNoAD(NO_AD);
                }
            });
        }
    }
}

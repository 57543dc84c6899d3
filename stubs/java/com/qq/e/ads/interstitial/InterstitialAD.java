// Stand-in for the Tencent GDT SDK: answers no ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent GDT ad SDK: an interstitial that never receives an ad.
 * {@link #loadAD()} reports {@link AbstractInterstitialADListener#onNoAD(int)} on the main thread;
 * {@link #show()} shows nothing.
 */
public class InterstitialAD {

    /** GDT's code for "no ad to show" */
    public static final int NO_AD = 5004;

    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final AbstractInterstitialADListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onNoAD(NO_AD);
                }
            });
        }
    }

    public void show() {
    }
}

// Stand-in for the Tencent GDT SDK: a native ad loader that answers no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the Tencent GDT ad SDK: loads native ads. It never receives one:
 * {@link #loadAD(int)} reports {@link NativeAdListener#onNoAD(int)} on the main thread.
 */
public class NativeAD {

    /** GDT's code for "no ad to show" */
    public static final int NO_AD = 5004;

    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    /** asks for up to count ads */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NO_AD);
            }
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(int errorCode);
    }
}

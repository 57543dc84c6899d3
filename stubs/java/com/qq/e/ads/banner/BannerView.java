// Stand-in for the Tencent GDT SDK: answers no ad; an empty view.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent GDT ad SDK: a banner that never receives an ad. It stays an empty,
 * zero-height view; {@link #loadAD()} reports {@link AbstractBannerADListener#onNoAD(int)} on the
 * main thread.
 */
public class BannerView extends FrameLayout {

    /** GDT's code for "no ad to show" */
    public static final int NO_AD = 5004;

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /** seconds between ad refreshes (ignored: no ad ever arrives) */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void loadAD() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NO_AD);
                }
            }
        });
    }
}

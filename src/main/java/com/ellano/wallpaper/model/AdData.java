/*
 * Wraps one native ad, from either the NativeADDataRef SDK or an in-house InsideBannerInfo banner,
 * behind one set of getters, with type choosing which source each getter reads. onShow and onClick
 * forward exposure and clicks to the SDK ad; for in-house ads onClick instead starts a download
 * and reports the click via HttpManager. refresh swaps in the next SDK ad from AdUtil and rebinds
 * it through the view holder saved by setUIData, so setUIData must run first for the view to
 * update.
 */
package com.ellano.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jiujie.base.util.UIHelper;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.model.unhttp.AdViewHolder;
import com.ellano.wallpaper.util.AdUtil;

import java.io.Serializable;

public class AdData implements Serializable {
    private static final long serialVersionUID = -747002792160710813L;

    /**
     * Instance constants 1 and 2 for the two ad sources.
     */
    private final int TYPE_TENCENT = 1;
    private final int TYPE_INSIDE = 2;

    /**
     * Fixed by whichever constructor is used; every getter branches on it.
     */
    private int type = TYPE_TENCENT;
    private NativeADDataRef nativeADDataRef;

    /**
     * Set by onShow and never cleared here.
     */
    private boolean isShowed;

    private InsideBannerInfo adBanner;
    /**
     * Saved by setUIData so refresh can rebind the view.
     */
    private AdViewHolder adViewHolder;
    private Activity mActivity;
    private boolean isShowHeader;

    public AdData(NativeADDataRef nativeADDataRef) {
        this.nativeADDataRef = nativeADDataRef;

        this.type = TYPE_TENCENT;
    }

    public AdData(InsideBannerInfo info) {
        this.adBanner = info;
        this.type = TYPE_INSIDE;
    }

    public String getTitle() {
        if (type == TYPE_INSIDE) {
            return adBanner.getAdtitle();
        } else {
            return nativeADDataRef.getTitle();
        }
    }

    public String getDecs() {
        if (type == TYPE_INSIDE) {
            return adBanner.getAddescrption();
        } else {
            return nativeADDataRef.getDesc();
        }
    }

    /**
     * Fixed at 10 for both sources; the banner's own score is not read.
     */
    public int getScore() {
        return 10;
    }

    public String getIconUrl() {
        if (type == TYPE_INSIDE) {
            return adBanner.getIconUrl();
        } else {
            return nativeADDataRef.getIconUrl();
        }
    }

    public long getDownloadCount() {
        if (type == TYPE_INSIDE) {
            long c = adBanner.getDownloadCount();
            // Negative counts are clamped, e.g. -1 becomes 0.
            return c < 0 ? 0 : c;
        } else {
            long c = nativeADDataRef.getDownloadCount();
            return c < 0 ? 0 : c;
        }
    }

    /**
     * Only in-house ads carry a URL; SDK ads return null.
     */
    public String getAdUrl() {
        if (type == TYPE_INSIDE) {
            return adBanner.getAdurl();
        }
        return null;
    }

    public String getImageUrl() {
        if (type == TYPE_INSIDE) {
            return adBanner.getAdpicture();
        } else if (type == TYPE_TENCENT) {
            return nativeADDataRef.getImgUrl();
        }
        return null;
    }

    public void onClick(Context context, View view) {
        if (type == TYPE_TENCENT) {
            // The SDK ad handles its own click.
            nativeADDataRef.onClicked(view);
        } else if (type == TYPE_INSIDE) {
            // The download starts before the click report, and the report's outcome is only
            // logged.
            AdUtil.downloadAd(context, adBanner);
            HttpManager.get().addAdViews(adBanner.getAdid(), new HttpSubscriber() {
                @Override
                public void onSucceed(Object result) {
                    onClickSucceed((BaseData) result);
                }

                public void onClickSucceed(BaseData result) {
                    UIHelper.showLog("onInsideAdClickDown onSucceed");
                }

                @Override
                public void onFail(String msg) {
                    UIHelper.showLog("onInsideAdClickDown onFail");
                }
            });
        }
    }

    public void onShow(View adview) {
        // Marked shown for both sources, but only SDK ads report the exposure.
        isShowed = true;
        if (type == TYPE_TENCENT) {
            nativeADDataRef.onExposured(adview);
        }
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void refresh() {
        if (type == TYPE_TENCENT) {
            // If AdUtil has no next ad, the current one is kept and nothing rebinds; only the SDK
            // reference is copied from the fetched wrapper.
            AdData ada = AdUtil.getNextTencentAd();
            if (ada != null) {
                nativeADDataRef = ada.nativeADDataRef;
                if (adViewHolder != null) {
                    adViewHolder.bindAd(mActivity, this, isShowHeader);
                }
            }
        }
    }

    public void setUIData(Activity activity, boolean isShowHeader, AdViewHolder adholder) {
        this.mActivity = activity;
        this.isShowHeader = isShowHeader;
        this.adViewHolder = adholder;
    }


}

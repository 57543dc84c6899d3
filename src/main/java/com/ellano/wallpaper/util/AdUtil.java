/*
 * Decides which ads may show and hands them out, keeping all state in static fields shared by
 * every caller for the life of the process. The on/off switches come first from a cached copy and
 * then from one server request. In-house ads are fetched per position on first demand and chosen
 * by weighted random, while native ads from the NativeAD SDK are loaded in batches and handed out
 * one at a time. Each loader only starts a request, so a caller gets null until a reply has
 * arrived and should ask again later.
 */
package com.ellano.wallpaper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jiujie.base.APP;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.AdToggleData;
import com.ellano.wallpaper.model.InsideAdBannerData;
import com.ellano.wallpaper.model.InsideBannerInfo;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 广告
 * > 开关来自服务端 About.AdToggle (tencent 腾讯广告, inside 自有广告)，上次的结果保存在本地，启动时先用保存的
 * > 自有广告来自 Adver.GetAdver，按广告位(position_id)读取，第一次取某广告位时去加载，加载完成后才能取到
 * > 腾讯原生广告由广点通 NativeAD 加载，取完后再加载，加载完成后才能取到
 */
public class AdUtil {

    private static final String TOGGLE_CACHE_KEY = "AdToggle";
    /** 首页轮播图中的广告位 */
    private static final String BANNER_POSITION = "6";

    /**
     * Null until the cache or the server supplies a value; both enabled checks treat null as off.
     */
    private static AdToggleData.Info toggle;
    /**
     * Reset only on failure, so after a successful reply the switches are not requested again in
     * this process.
     */
    private static boolean toggleLoading;

    /**
     * An empty list marks a position whose load succeeded with no usable ads, so it is not fetched
     * again.
     */
    private static final Map<String, List<InsideBannerInfo>> insideAds = new HashMap<>();
    private static final Set<String> loadingPositions = new HashSet<>();
    /**
     * The last ad handed out per position, read back by getCachedAd.
     */
    private static final Map<String, AdData> shownAds = new HashMap<>();
    private static final Random random = new Random();

    /** 一次加载的腾讯原生广告条数 */
    private static final int TENCENT_AD_COUNT = 10;
    private static final List<AdData> tencentAds = new ArrayList<>();
    private static boolean tencentLoading;

    /**
     * 读取本地保存的开关，并向服务端请求最新的开关
     */
    private static void loadToggle() {
        if (toggle == null) {
            // The cache is read only while toggle is still null, giving a value before the first
            // reply arrives.
            AdToggleData cache = HttpCacheUtil.getInstance().readObject(TOGGLE_CACHE_KEY);
            if (cache != null && cache.getData() != null) {
                toggle = cache.getData().getInfo();
            }
        }
        if (toggleLoading) {
            return;
        }
        toggleLoading = true;
        HttpManager.get().getAdToggle(new HttpSubscriber<AdToggleData>() {
            @Override
            public void onSucceed(AdToggleData data) {
                if (data.getData() != null && data.getData().getInfo() != null) {
                    toggle = data.getData().getInfo();
                    // The whole reply is saved, matching how it is read back above.
                    HttpCacheUtil.getInstance().saveObject(TOGGLE_CACHE_KEY, data);
                }
            }

            @Override
            public void onFail(String error) {
                // 下次判断时重新请求
                toggleLoading = false;
                UIHelper.showLog("AdUtil getAdToggle fail:" + error);
            }
        });
    }

    /**
     * 是否显示腾讯广告
     */
    public static boolean isTencentAdEnabled() {
        loadToggle();
        return toggle != null && toggle.isTencent();
    }

    /**
     * 是否显示自有广告
     */
    public static boolean isInsideAdEnabled() {
        loadToggle();
        return toggle != null && toggle.isInside();
    }

    /**
     * 取某个广告位的一条自有广告，按score加权随机
     * @return 广告关闭、尚未加载 或 没有广告时返回null
     */
    public static AdData getInsideAd(String positionId) {
        if (!isInsideAdEnabled()) {
            return null;
        }
        List<InsideBannerInfo> list = insideAds.get(positionId);
        // No entry means the position was never loaded or its last load failed; the reread catches
        // a reply delivered during loadInsideAds.
        if (list == null) {
            loadInsideAds(positionId);
            list = insideAds.get(positionId);
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        InsideBannerInfo info = pick(list);
        AdData adData = new AdData(info);
        // Overwrites the previous pick, so getCachedAd returns the most recent one.
        shownAds.put(positionId, adData);
        return adData;
    }

    /**
     * 首页轮播图中最近取出的自有广告
     */
    public static AdData getCachedAd() {
        return shownAds.get(BANNER_POSITION);
    }

    /**
     * 下一条腾讯原生广告
     * @return 尚未加载 或 没有广告时返回null
     */
    public static AdData getNextTencentAd() {
        // A new batch starts only after the list is used up and no load is running, so batches
        // never overlap.
        if (tencentAds.isEmpty() && !tencentLoading) {
            tencentLoading = true;
            new NativeAD(APP.getContext(), "YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID", new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> ads) {
                    for (NativeADDataRef ad : ads) {
                        tencentAds.add(new AdData(ad));
                    }
                    tencentLoading = false;
                }

                @Override
                public void onNoAD(int errorCode) {
                    tencentLoading = false;
                    UIHelper.showLog("AdUtil NativeAD no ad:" + errorCode);
                }
            }).loadAD(TENCENT_AD_COUNT);
        }
        // Read right after the load starts, so it holds an ad only if the listener has already
        // added some; ads leave from the head, and each is given out once.
        return tencentAds.isEmpty() ? null : tencentAds.remove(0);
    }

    /**
     * 点击自有广告：打开广告地址(网页或下载)
     */
    public static void downloadAd(Context context, InsideBannerInfo info) {
        if (context == null || info == null || TextUtils.isEmpty(info.getAdurl())) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getAdurl()));
            // Needed when context is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            UIHelper.showLog("AdUtil downloadAd fail:" + e.getMessage());
        }
    }

    private static void loadInsideAds(final String positionId) {
        // Stops repeated calls from sending parallel requests for the same position.
        if (loadingPositions.contains(positionId)) {
            return;
        }
        loadingPositions.add(positionId);
        HttpManager.get().getAdvert(positionId, new HttpSubscriber<InsideAdBannerData>() {
            @Override
            public void onSucceed(InsideAdBannerData data) {
                List<InsideBannerInfo> list = new ArrayList<>();
                if (data.getData() != null && data.getData().getInfo() != null) {
                    for (InsideBannerInfo info : data.getData().getInfo()) {
                        // Entries without a picture are dropped, so a position whose ads all lack
                        // one stores an empty list.
                        if (info != null && !TextUtils.isEmpty(info.getAdpicture())) {
                            list.add(info);
                        }
                    }
                }
                insideAds.put(positionId, list);
                loadingPositions.remove(positionId);
            }

            @Override
            public void onFail(String error) {
                // 下次取该广告位时重新加载
                loadingPositions.remove(positionId);
                UIHelper.showLog("AdUtil getAdvert " + positionId + " fail:" + error);
            }
        });
    }

    /**
     * Weighted pick in which a score below 1 counts as 1, so every ad can appear. Scores 3, 0, 2
     * give weights 3, 1, 2 and a total of 6; r = 3 leaves 0 after the first ad, then -1 after the
     * second, so the second is returned.
     */
    private static InsideBannerInfo pick(List<InsideBannerInfo> list) {
        int total = 0;
        for (InsideBannerInfo info : list) {
            total += Math.max(info.getScore(), 1);
        }
        int r = random.nextInt(total);
        for (InsideBannerInfo info : list) {
            r -= Math.max(info.getScore(), 1);
            if (r < 0) {
                return info;
            }
        }
        return list.get(0);
    }
}

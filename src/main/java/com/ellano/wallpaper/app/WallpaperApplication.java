/*
 * Application start-up: sets up the VIP SDK and the file downloader, then starts two requests
 * whose results land in static fields. The server-time request stores an offset in seconds that
 * currentServerTime adds to the local clock. The red-packet request stores its reply for
 * getRedPacketInfo. Both failure handlers do nothing, so the fields keep their defaults.
 */
package com.ellano.wallpaper.app;

import android.app.Application;

import com.dl7.downloaderlib.FileDownloader;
import com.jiujie.base.APP;
import com.umeng.analytics.AnalyticsConfig;
import com.ellano.vip.sdk.VipApi;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.LongInfoData;
import com.ellano.wallpaper.model.RedPacketInfo;

/**
 * 应用入口：初始化VIP模块（APP.init）、下载器，同步服务器时间，获取红包信息
 */
public class WallpaperApplication extends Application {

    /** 服务器时间比本地时间快多少秒 */
    private static long serverTimeOffset;
    private static RedPacketInfo redPacketInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // VipApi.init is given the app name, the analytics channel and a WallpaperAppBridge before
        // any request is sent from here.
        VipApi.init(this, getString(R.string.app_name), AnalyticsConfig.getChannel(this), false, new WallpaperAppBridge());
        FileDownloader.init(this);
        HttpManager.get().getServerTime(new HttpSubscriber<LongInfoData>() {
            @Override
            public void onSucceed(LongInfoData data) {
                // Offset = server seconds minus local seconds, e.g. server 1000 and local 990 give
                // 10, so a clock running 10 s slow is corrected.
                setServerTime(data.getData().getInfo() - System.currentTimeMillis() / 1000);
            }

            // Failure is ignored, so the offset stays 0 and currentServerTime falls back to the
            // local clock.
            @Override
            public void onFail(String s) {
            }
        });
        HttpManager.get().getRedPacket(new HttpSubscriber<RedPacketInfo>() {
            @Override
            public void onSucceed(RedPacketInfo data) {
                redPacketInfo = data;
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    /**
     * Reads the channel through the shared APP context instead of the Application instance.
     */
    public static String getChannel() {
        return AnalyticsConfig.getChannel(APP.getContext());
    }

    /** 当前服务器时间（秒） */
    public static long currentServerTime() {
        // Local seconds plus the stored offset, e.g. local 2000 with offset 10 gives 2010; before
        // the request returns the offset is 0.
        return System.currentTimeMillis() / 1000 + serverTimeOffset;
    }

    public static void setServerTime(long offset) {
        serverTimeOffset = offset;
    }

    /**
     * Null until the red-packet request succeeds, and it stays null if that request fails.
     */
    public static RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }
}

/*
 * Keeps app-wide state for the SDK: name, channel, an extra string list, server-supplied init info
 * and the gap between server and device clocks. VipApi.init calls init, which checks the name and
 * then starts an asynchronous network request. On success, the service time minus local seconds
 * becomes the offset, which is saved under "timeJG" in shared preferences, and the info is cached.
 * getServerTime adds that offset to local seconds, and getAppInitInfo falls back to fixed defaults
 * until a response arrives.
 */
package com.ellano.vip.sdk;

import android.text.TextUtils;

import com.jiujie.base.APP;
import com.jiujie.base.util.SharePHelper;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.bean.APPInfoData;
import com.ellano.vip.bean.AppInitInfo;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {
    private static String appName;
    private static String appChannel;
    private static long timeOffset;
    private static AppInitInfo appInitInfo;
    private static List<String> extraList = new ArrayList<>();

    /**
     * Copies the elements into the held list rather than keeping the caller's list; a null
     * argument just empties it.
     */
    public static void setExtraList(List<String> list) {
        extraList.clear();
        if (list != null) {
            extraList.addAll(list);
        }
    }

    /**
     * Returns the live list, so caller changes show up in later reads.
     */
    public static List<String> getExtraList() {
        return extraList;
    }

    static void init(String appName, String appChannel) {
        // isEmpty rejects both null and "", and VipApi.init catches the thrown exception as a
        // RuntimeException.
        if (TextUtils.isEmpty(appName)) {
            throw new NullPointerException("AppInfo.init appName should not be null");
        }
        AppInfo.appName = appName;
        AppInfo.appChannel = appChannel;
        fetchAppInfo();
    }

    //获取应用信息并记录时间偏移量
    public static void fetchAppInfo() {
        SingletonHttpMethods.buildBaseParams().checkNetwork(new HttpResultSubscriber<APPInfoData>() {
            @Override
            public void onSucceed(APPInfoData appInfoData) {
                handleInfo(appInfoData);
            }

            public void handleInfo(APPInfoData appInfoData) {
                if (appInfoData == null || appInfoData.getData() == null) {
                    return;
                }
                AppInitInfo info = appInfoData.getData().getInfo();
                if (info != null) {
                    // Offset is in seconds: service_time 1000 with local 990 gives +10, meaning
                    // the local clock is 10 s behind.
                    long currentTime = System.currentTimeMillis() / 1000L;
                    setTimeOffset(info.getService_time() - currentTime);
                    appInitInfo = info;
                }
            }

            @Override
            public void onFail(String s) {
                UIHelper.showLog("APPInfoData init onFail " + s);
            }
        });
    }


    public static AppInitInfo getAppInitInfo() {
        // The defaults are kept once created, but a later successful fetch replaces them.
        if (appInitInfo == null) {
            appInitInfo = new AppInitInfo(5, 5, 3, 3, 10, 10);
        }
        return appInitInfo;
    }


    public static String getAppChannel() {
        return appChannel;
    }


    public static String getAppName() {
        return appName;
    }

    public static void setTimeOffset(long timeOffset) {
        AppInfo.timeOffset = timeOffset;
        SharePHelper.instance(APP.getContext()).getSp().edit().putLong("timeJG", AppInfo.timeOffset).apply();
    }

    //本地时间比服务器时间慢多少秒
    public static long getTimeOffset() {
        // Zero also means "not loaded", so a true offset of 0 re-reads preferences on each call
        // and still returns 0.
        if (timeOffset == 0L) {
            timeOffset = SharePHelper.instance(APP.getContext()).getSp().getLong("timeJG", 0L);
        }
        return timeOffset;
    }

    public static boolean hasTimeOffset() {
        // Checks only the preference key, so this is true once any offset has been stored, even in
        // an earlier run.
        return SharePHelper.instance(APP.getContext()).getSp().contains("timeJG");
    }

    public static long getServerTime() {
        return System.currentTimeMillis() / 1000L + getTimeOffset();
    }
}

/*
 * Classifies the active network connection into a short text label.
 */
package com.ellano.wallpaper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络
 */
public final class NetWorkUtils {

    private NetWorkUtils() {
        throw new AssertionError();
    }

    /**
     * 当前网络类型名称：wifi、2G、3G、4G、unknown，无网络时 none
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only the listed subtypes are named; every other mobile subtype, including any newer
            // than LTE, falls to "3G".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return "unknown";
                default:
                    return "3G";
            }
        }
        // Connected types other than Wi-Fi and mobile, such as Ethernet, end here.
        return "unknown";
    }
}

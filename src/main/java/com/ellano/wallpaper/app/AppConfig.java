/*
 * Static app-wide settings: a fallback error text, a splash flag and the VIP-entry switch.
 */
package com.ellano.wallpaper.app;

/**
 * 应用配置
 */
public class AppConfig {

    /** 请求结果解析失败时的提示 */
    public static final String REQUEST_FAILED_MSG = "请求失败，请稍后重试";

    /** 开屏页是否已显示过。没有代码设置它，始终为 false；PayManager 拿它决定支付宝是否用沙箱环境 */
    public static boolean isSplashShown;

    /** 是否显示VIP入口 */
    public static boolean isShowVip() {
        // Hard-coded true; no condition is checked.
        return true;
    }
}

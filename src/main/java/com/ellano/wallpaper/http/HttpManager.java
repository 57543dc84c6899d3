/*
 * Chooses which shared client callers get: get picks the query-based or form-based client by
 * APP.isDeBug, and getLongTimeout always returns the long-read one.
 */
package com.ellano.wallpaper.http;

import com.jiujie.base.APP;

/**
 * 请求管理器
 */
public class HttpManager {

    protected HttpManager() {
        super();
    }

    /**
     * 默认，正式环境 或 调试环境
     */
    public static WallpaperApi get(){
        return APP.isDeBug?DebugHttpMethods.getInstance():DefaultHttpMethods.getInstance();
    }

    /**
     * 长时间等待
     *
     */
    public static WallpaperApi getLongTimeout(){
        return LongTimeoutHttpMethods.getInstance();
    }
}

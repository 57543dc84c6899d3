/*
 * Shared request pipeline for the app's HTTP clients: it fixes timeouts and the base URL, turns
 * off cookie storage, builds the common parameters and can sign them, then sends through one of
 * three abstract transports that subclasses supply. Callers build a map with buildBaseParams and
 * pass it to a request overload. Every overload ends in the seven-argument form, which hands the
 * arguments to the HttpSubscriber, adds the check field if asked, picks the transport and
 * subscribes off the main thread. Replies whose ret is 200 are converted into the caller's class
 * through Gson; other replies and stream errors reach the subscriber's onError.
 */
package com.ellano.wallpaper.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jiujie.base.APP;
import com.jiujie.base.http.rx.BaseHttpMethods;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.app.AppConfig;
import com.ellano.wallpaper.app.WallpaperApplication;
import com.ellano.wallpaper.model.base.HttpBaseData;
import com.ellano.wallpaper.util.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

abstract class HttpConfig<S > extends BaseHttpMethods<S > {
    private final Gson gson = new Gson();
    /**
     * Twenty-second connect and ten-second read limits; LongTimeoutHttpMethods raises only the
     * read limit.
     */
    @Override
    protected int getConnectTimeOutSecond() {
        return 20;
    }

    @Override
    protected int getReadTimeOutSecond() {
        return 10;
    }

    /**
     * Both cookie hooks do nothing: no cookie is kept from responses and each request gets a new
     * empty list, so this jar never supplies a cookie.
     */
    @Override
    protected void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // 此处不缓存 Cookie
    }

    @Override
    protected List<Cookie> loadForRequest(HttpUrl url) {
        // 此处不缓存 Cookie
        return new ArrayList<>();
    }

    @Override
    protected String getBaseUrl() {
        // The wallpaper.server system property, when set, replaces the built-in default host.
        return System.getProperty("wallpaper.server", "http://s.wallpaper.example/");
    }


    /**
     * 生成HTTP请求的基础参数
     * > service str 接口url
     */
    Map<String, Object> buildBaseParams(String service) {
        // LinkedHashMap keeps insertion order, so the keys are iterated as service, plat, canal,
        // token, userId, skipping any left out.
        Map<String, Object> params = new LinkedHashMap<>();
        // An empty or null service leaves the key out, which also means addCheckParams adds no
        // check later.
        if (!TextUtils.isEmpty(service)) {
            params.put("service", service);
        }

        params.put("plat", 38);

        String channel = WallpaperApplication.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.put("canal", channel);
        }
        String token = AppHelper.getToken();
        int userId = AppHelper.getUserId();

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // A user id of zero or below counts as no user and is omitted.
        if (userId > 0) {
            params.put("userId", userId);
        }

        return params;
    }

    /**
     * 设置校验码
     *
     * @param params 原始参数
     * @return 添加校验码后的参数
     */
    private Map<String, Object> addCheckParams(Map<String, Object> params) {
        // The map is changed in place and returned; without a service key it comes back untouched
        // even when signing was requested.
        if (params.containsKey("service")) {
            String service = params.get("service").toString();
            long serverTime = WallpaperApplication.currentServerTime();
            String timeDate = UIHelper.timeLongMiaoToString(serverTime, "yyyyMMddHHmmss");
            // check is the md5 of three joined strings: the first three decimal digits of
            // serverTime, the md5 of that time formatted as yyyyMMddHHmmss, and the service name;
            // serverTime needs at least three digits or substring throws.
            params.put("check", UIHelper.md5(String.valueOf(serverTime).substring(0, 3)
                    + UIHelper.md5(timeDate) + service));
        }
        return params;
    }

    /** 请求数据时间类型 */
    enum CacheType{
        /** 每5分钟更新 */
        MIN_5,
        /** 每半小时更新 */
        MIN_30,
        /** 每天更新 */
        ONE_DAY,
        /** 每周更新 */
        ONE_WEEK
    }
    /**
     * 取缓存Key类型
     *
     * @param cacheType 缓存key类型，详见 {@link CacheType}
     * @return 按时间类型生成的 缓存key
     */
    String cacheKey(CacheType cacheType) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String cacheKey;
        if (cacheType == CacheType.MIN_5) {
            // Rounds down to a multiple of five: minute 37 gives 30 + 5 = 35, and minute 42 gives
            // 40 + 0 = 40.
            minute = minute / 10 * 10 + (minute % 10 >= 5 ? 5 : 0);
            cacheKey = String.valueOf(year) + "_" + month + "_" + day + "_" + hour + "_" + minute;
        } else if (cacheType == CacheType.MIN_30) {
            // Minute 29 becomes 0 and minute 45 becomes 30, so the key changes twice an hour.
            minute = minute >= 30 ? 30 : 0;
            cacheKey = String.valueOf(year) + "_" + month + "_" + day + "_" + hour + "_" + minute;
        } else if (cacheType == CacheType.ONE_DAY) {
            cacheKey = String.valueOf(year) + "_" + month + "_" + day;
        } else if (cacheType == CacheType.ONE_WEEK) {
            // WEEK_OF_MONTH restarts each month, so a week that spans two months yields two
            // different keys.
            int week = calendar.get(Calendar.WEEK_OF_MONTH);
            cacheKey = String.valueOf(year) + "_" + month + "_" + week;
        } else {
            // Reached only for a null cacheType, since all four enum values are handled above; the
            // key then changes every minute.
            cacheKey = String.valueOf(year) + "_" + month + "_" + day + "_" + hour + "_" + minute;
        }
        return cacheKey;
    }

    /**
     * 添加一般错误判断
     * > 网络异常
     */
    boolean checkNetwork(HttpSubscriber next) {
        // 通用的一些验证数据 ，验证成功返回true 否则返回false
        if (!UIHelper.getNetWorkStatus(APP.getContext())) {
            // Reports the failure through onFail and returns false; the caller must skip its
            // request, because this method never sends one.
            next.onFail("网络异常，请检查您的网络");
            return false;
        }
        return true;
    }

    /**
     * 请求多表头接口
     * > next HttpSubscriber
     * > params str url中的query
     * > parts MultipartBody
     * > partsMap Map<String, RequestBody>
     * > check boolean
     * > parse Class<T> 解析class
     */
    <T> void request(final HttpSubscriber<T> next, final Map<String, Object> params, final MultipartBody parts, final Map<String, RequestBody> partsMap, final boolean check, final Class<T> parse) {
        request(next, params, parts, partsMap, check, parse, null);
    }

    /**
     * 请求接口
     * > next HttpSubscriber
     * > params str url中的query
     * > parts MultipartBody
     * > partsMap Map<String, RequestBody>
     * > check boolean
     * > parse Class<T> 解析class
     * > service 接口url
     */
    <T> void request(final HttpSubscriber<T> next, final Map<String, Object> params, final MultipartBody parts, final Map<String, RequestBody> partsMap,
               final boolean check, final Class<T> parse, final String service) {

        // The subscriber receives the unsigned map, but addCheckParams edits that same map, so it
        // ends up holding check too.
        next.setParamsMap(params, parts, partsMap, check, parse);
        Map<String, Object> mapParams = params;
        if (check) {
            mapParams = addCheckParams(params);
        }

        Subscriber subscriber = new Subscriber<HttpBaseData>() {
            @Override
            public void onNext(HttpBaseData httpData) {
                handleResult(httpData);
            }

            @Override
            public void onStart() {
                next.onStart();
            }

            @Override
            public void onCompleted() {
                next.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                next.onError(e);
            }

            public void handleResult(HttpBaseData data) {
                int code = data.getRet();
                String msg = data.getMsg();
                // Only ret 200 counts as success; any other code sends the server's msg to
                // onError.
                if (code == 200) {
                    try {
                        // The reply is written back to JSON and read as the requested class, so
                        // that class must mirror the reply's field names; absent fields keep
                        // defaults, and any parse exception becomes REQUEST_FAILED_MSG.
                        String litJson = gson.toJson(data);
                        T t = gson.fromJson(litJson, parse);

                        next.onNext(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                        next.onError(AppConfig.REQUEST_FAILED_MSG);
                    }
                } else {
                    next.onError(msg);
                }
            }
        };

        rx.Observable<HttpBaseData> rx;
         // parts takes precedence over partsMap, and service is used only when both are null.
         if (parts!=null){
             rx = requestMultipart(mapParams,parts);
        } else if (partsMap!=null) {
            rx = requestParts(mapParams,partsMap);
        }else{
             rx = requestByService(service,mapParams);
        }
        // The request runs on the IO scheduler and callbacks arrive on the main thread; the
        // Subscription is not kept, so it cannot be cancelled from here.
        rx.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 单表头请求中 添加回调subscriber
     * > next HttpSubscriber
     * > params str url中的query
     * > check boolean
     * > parse Class<T> 解析class
     */
    <T> void request(final HttpSubscriber<T> next, final Map<String, Object> params, final boolean check, final Class<T> parse) {
        // Passes no service, so the subclass posts to its fixed api path.
        request(next, params, null, null, check, parse);
    }
    /**
     * 单表头，通过接口地址请求 添加回调subscriber
     * > next HttpSubscriber
     * > params str url中的query
     * > check boolean
     * > parse Class<T> 解析class
     * > service 接口url
     */
    <T> void request(final HttpSubscriber<T> next, final Map<String, Object> params, final boolean check, final Class<T> parse, String service) {
        // With a non-empty service, the subclass posts to that string as the URL path instead of
        // the fixed api path.
        request(next, params, null, null, check, parse, service);
    }

    /**
     * 多表头请求中 添加回调subscriber
     * > next HttpSubscriber
     * > params str url中的query
     * > parts MultipartBody
     * > check boolean
     * > parse Class<T> 解析class
     */
    <T> void request(final HttpSubscriber<T> next, final Map<String, Object> params, final MultipartBody parts, final boolean check, final Class<T> parse) {
        request(next, params, parts, null, check, parse);
    }
    /**
     * 多表头请求中 添加回调subscriber
     * > next HttpSubscriber
     * > params str url中的query
     * > partsMap Map<String, RequestBody>
     * > check boolean
     * > parse Class<T> 解析class
     */
    <T> void request(final HttpSubscriber<T> next, final Map<String, Object> params, final Map<String, RequestBody> partsMap, final boolean check, final Class<T> parse) {
        request(next, params, null, partsMap, check, parse);
    }
    /**
     * 单表头，通过接口地址请求
     * > service str 接口网址
     * > params str url中的query
     * @return rxJava的请求
     */
    protected abstract rx.Observable<HttpBaseData> requestByService(String service,Map<String, Object> params );



    /**
     * 多表头请求 图片类型
     * > params str url中的query
     * > parts MultipartBody
     * @return rxJava的请求
     */
    protected abstract rx.Observable<HttpBaseData> requestMultipart(Map<String, Object> params, MultipartBody parts);

    /**
     * 多表头请求 其他类型
     * > params str url中的query
     * > partsMap Map<String, RequestBody>
     * @return rxJava的请求
     */
    protected abstract rx.Observable<HttpBaseData> requestParts(Map<String, Object> params, Map<String, RequestBody> partsMap);
}

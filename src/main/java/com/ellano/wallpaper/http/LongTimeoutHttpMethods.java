/*
 * Singleton client for slow calls, handed out by HttpManager.getLongTimeout whatever the debug
 * flag. Like DefaultHttpMethods, it uses FormApi and routes plain and multipart requests the same
 * way. The two differ only in the timeout overrides. reset swaps the static instance while
 * existing references keep the old one.
 */
package com.ellano.wallpaper.http;

import android.text.TextUtils;

import com.ellano.wallpaper.model.base.HttpBaseData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class LongTimeoutHttpMethods extends WallpaperApi< FormApi> {

    private static LongTimeoutHttpMethods instance;
    private LongTimeoutHttpMethods() {
    }
    public static LongTimeoutHttpMethods getInstance() {
        if (instance == null) {
            instance = new LongTimeoutHttpMethods();
        }
        return instance;
    }

    @Override
    protected int getConnectTimeOutSecond() {
        return 20;
    }

    @Override
    protected int getReadTimeOutSecond() {
        // 600 seconds, against the 10 seconds set in HttpConfig; the connect timeout stays at
        // HttpConfig's 20.
        return 600;
    }

    @Override
    public void reset() {
        instance = new LongTimeoutHttpMethods();
    }

    @Override
    protected Class<FormApi> getServiceClass() {
        return FormApi.class;
    }
    @Override
    protected rx.Observable<HttpBaseData> requestByService(String service, Map<String, Object> params) {
        return TextUtils.isEmpty(service) ? httpService.postForm(params) : httpService.postToPath(service, params);
    }

    @Override
    protected rx.Observable<HttpBaseData> requestMultipart(final Map<String, Object> paramsMap, MultipartBody parts) {
        return httpService.postMultipart(paramsMap, parts);
    }

    @Override
    protected rx.Observable<HttpBaseData> requestParts(Map<String, Object> paramsMap, Map<String, RequestBody> partsMap) {
        return httpService.postMultipartParts(paramsMap,partsMap);
    }


}

/*
 * Lazily created singleton client whose service interface is QueryApi, returned by HttpManager.get
 * when APP.isDeBug is set. Plain calls put every parameter in the URL query, using postQuery when
 * no service path is given and postToPath otherwise. Multipart calls pass straight to the service.
 * reset installs a fresh instance for later getInstance calls, while existing references keep the
 * old one.
 */
package com.ellano.wallpaper.http;

import android.text.TextUtils;

import com.ellano.wallpaper.model.base.HttpBaseData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class DebugHttpMethods extends WallpaperApi< QueryApi> {

    private static DebugHttpMethods instance;
    private DebugHttpMethods() {
    }
    public static DebugHttpMethods getInstance() {
        if (instance == null) {
            instance = new DebugHttpMethods();
        }
        return instance;
    }
    @Override
    public void reset() {
        instance = new DebugHttpMethods();
    }

    @Override
    protected Class<QueryApi> getServiceClass() {
        return QueryApi.class;
    }
    @Override
    protected rx.Observable<HttpBaseData> requestMultipart(final Map<String, Object> paramsMap, MultipartBody parts) {
        return httpService.postMultipart(paramsMap, parts);
    }

    @Override
    protected rx.Observable<HttpBaseData> requestParts(Map<String, Object> paramsMap, Map<String, RequestBody> partsMap) {
        return httpService.postMultipartParts(paramsMap,partsMap);
    }

    @Override
    protected rx.Observable<HttpBaseData> requestByService(String service, Map<String, Object> params) {
        return TextUtils.isEmpty(service) ? httpService.postQuery(params) : httpService.postToPath(service, params);
    }


}

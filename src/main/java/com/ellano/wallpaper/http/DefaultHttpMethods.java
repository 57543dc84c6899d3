/*
 * Lazily created singleton client built on the FormApi interface, returned by HttpManager.get when
 * APP.isDeBug is false. Plain calls send parameters as form-encoded body fields: postForm when the
 * service string is empty or null, otherwise postToPath with that string as the path. Multipart
 * calls go straight to the service. reset replaces the static instance, leaving existing
 * references on the old object.
 */
package com.ellano.wallpaper.http;

import android.text.TextUtils;

import com.ellano.wallpaper.model.base.HttpBaseData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class DefaultHttpMethods extends WallpaperApi<FormApi > {
    private static DefaultHttpMethods instance;
    private DefaultHttpMethods() {
    }
    public static DefaultHttpMethods getInstance() {
        if (instance == null) {
            instance = new DefaultHttpMethods();
        }
        return instance;
    }
    @Override
    public void reset() {
        instance = new DefaultHttpMethods();
    }

    @Override
    protected Class<FormApi> getServiceClass() {
        return FormApi.class;
    }

    @Override
    protected rx.Observable<HttpBaseData> requestMultipart(Map<String, Object> paramsMap, MultipartBody parts) {
        return httpService.postMultipart(paramsMap, parts);
    }

    @Override
    protected rx.Observable<HttpBaseData> requestParts(Map<String, Object> paramsMap, Map<String, RequestBody> partsMap) {
        return httpService.postMultipartParts(paramsMap,partsMap);
    }

    @Override
    protected rx.Observable<HttpBaseData> requestByService(String service, Map<String, Object> params) {
        return TextUtils.isEmpty(service) ? httpService.postForm(params) : httpService.postToPath(service, params);
    }
}

/*
 * Builds and sends HTTP calls to the VipApiService endpoints, receives each response as a raw
 * string, and converts it to the type the caller asked for. Subclasses change timeouts and call
 * request or executeRequest. executeRequest checks connectivity and file arguments, records the
 * request on the subscriber, picks one service method from the method type and whether a query map
 * was given, then subscribes on a new thread and delivers results on the Android main thread. One
 * shared lenient Gson instance does all JSON parsing, and the cookie hooks store nothing and
 * return no cookies.
 */
package com.ellano.vip.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jiujie.base.APP;
import com.jiujie.base.http.rx.BaseHttpMethods;
import com.jiujie.base.util.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

abstract class BaseVipHttpMethods extends BaseHttpMethods<VipApiService> {
    /**
     * Default base URL, used only when the vip.server system property is unset.
     */
    private static final String serverUrl = "http://api-server.example";
    static final String demoApiPath = "/vip-api/Public/demo/index.php";
    static String errorMessage = "请求失败，请稍候再试";

    public BaseVipHttpMethods() {
    }

    public void init() {
    }

    /**
     * Drops the cookies received from responses, so nothing is kept for later requests.
     */
    @Override
    protected void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    }

    @Override
    protected List<Cookie> loadForRequest(HttpUrl url) {
        // Returns a fresh empty list on each call, so these hooks supply no cookies to any
        // request.
        List<Cookie> cookies = new ArrayList<>();
        return cookies;
    }

    @Override
    protected String getBaseUrl() {
        // Setting the vip.server system property replaces the built-in server URL, so a different
        // host can be chosen at launch without changing code.
        return System.getProperty("vip.server", serverUrl);
    }

    @Override
    protected int getConnectTimeOutSecond() {
        // Both connect and read time out after ten seconds here; SingletonHttpMethods raises both.
        return 10;
    }

    @Override
    protected int getReadTimeOutSecond() {
        return 10;
    }

    @Override
    protected Class<VipApiService> getServiceClass() {
        return VipApiService.class;
    }

    @Override
    public Converter.Factory getConverterFactory() {
        // With the scalars converter, every service method yields the body as a plain String.
        // Typed parsing happens later in handleResponse, not in Retrofit.
        return ScalarsConverterFactory.create();
    }

    /**
     * When the device has no network, this reports a user-facing message through onFail and
     * returns false, so executeRequest stops before it builds any request.
     */
    private boolean checkNetwork(HttpResultSubscriber subscriber) {
        boolean isOk = true;
        if (!UIHelper.getNetWorkStatus(APP.getContext())) {
            subscriber.onFail("网络异常，请检查您的网络");
            isOk = false;
        }
        return isOk;
    }

    /**
     * Lenient mode lets slightly malformed JSON still parse. Every request made through this
     * instance shares this one parser.
     */
    private Gson gson = new GsonBuilder().setLenient().create();

    <T> void request(HttpMethodType type, String urlPath, Map<String, Object> queryMap, HttpResultSubscriber<T> subscriber, final Type deserializeToType) {
        // Shortcut for requests without files: both file arguments are null, so passing any of the
        // four file method types throws in executeRequest.
        executeRequest(type, urlPath, queryMap, null,null, subscriber, deserializeToType);
    }

    //当type=HttpPostSingleFile或HttpPostSingleFileUseUrl时,singleFileMap不应为空或size == 0
    //当type=HttpPostMultipleFile或HttpPostMultipleFileUseUrl时,multiPartBody不应为空或size == 0
    <T> void executeRequest(final HttpMethodType type, String urlPath, Map<String, Object> queryMap, Map<String, RequestBody> singleFileMap, MultipartBody multiPartBody, HttpResultSubscriber<T> subscriber, final Type deserializeToType) {
        // A null subscriber, type or target type ends the call silently, with no callback at all.
        if (subscriber == null || deserializeToType == null || type == null)
            return;
        if (!checkNetwork(subscriber))
            return;
        // Throws at once rather than sending a file request with no parts.
        if ((type == HttpMethodType.HttpPostSingleFile || type == HttpMethodType.HttpPostSingleFileUseUrl) && (singleFileMap == null || singleFileMap.size() == 0)) {
            throw new NullPointerException("when do post single File,singleFileMap should not be null or size == 0");
        }
        if ((type == HttpMethodType.HttpPostMultipleFile || type == HttpMethodType.HttpPostMultipleFileUseUrl) && (multiPartBody == null || multiPartBody.size() == 0)) {
            throw new NullPointerException("when do post multiple File,multipartBody should not be null or size == 0");
        }
        // Only requests without files are recorded on the subscriber, because setRequest takes no
        // file bodies.
        if (type != HttpMethodType.HttpPostSingleFile && type != HttpMethodType.HttpPostSingleFileUseUrl && type != HttpMethodType.HttpPostMultipleFile && type != HttpMethodType.HttpPostMultipleFileUseUrl) {
            subscriber.setRequest(type, urlPath, queryMap, deserializeToType);
        }
        // 将返回的字符串转换为目标类型后交给subscriber
        Subscriber<String> stringSubscriber = new Subscriber<String>() {
            @Override
            public void onNext(String responseString) {
                handleResponse(responseString);
            }

            @Override
            public void onStart() {
                subscriber.onStart();
            }

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            public void handleResponse(String responseString) {
                try {
                    // A String target skips Gson, so the body reaches the caller unchanged. The
                    // cast is unchecked and relies on T being String.
                    if (deserializeToType == String.class) {
                        subscriber.onNext((T) responseString);
                    } else {
                        T result = gson.fromJson(responseString, deserializeToType);
                        subscriber.onNext(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        };

        Observable<String> stringObservable = null;

        // Each method type maps to two service calls: the plain call when queryMap is null, and
        // the call that takes the map otherwise. An empty but non-null map still takes the query
        // path.
        if (type == HttpMethodType.HttpPostSingleFile) {
            if (queryMap == null) {
                stringObservable = httpService.postPathParts(urlPath, singleFileMap);
            } else {
                stringObservable = httpService.postMultipartParts(urlPath, queryMap,singleFileMap);
            }
        }else if(type == HttpMethodType.HttpPostSingleFileUseUrl) {
            if (queryMap == null) {
                stringObservable = httpService.postUrlParts(urlPath, singleFileMap);
            } else {
                stringObservable = httpService.postUrlMultipartParts(urlPath, queryMap,singleFileMap);
            }
        }else if(type == HttpMethodType.HttpPostMultipleFile){
            if (queryMap == null) {
                stringObservable = httpService.postMultipart(urlPath,multiPartBody);
            }else{
                stringObservable = httpService.postMultipartBody(urlPath,queryMap,multiPartBody);
            }
        }else if(type == HttpMethodType.HttpPostMultipleFileUseUrl) {
            if (queryMap == null) {
                stringObservable = httpService.postUrlMultipart(urlPath,multiPartBody);
            }else{
                stringObservable = httpService.postUrlMultipartBody(urlPath,queryMap,multiPartBody);
            }
        }else if (type == HttpMethodType.HttpGet) {
            if (queryMap == null) {
                stringObservable = httpService.getPath(urlPath);
            } else {
                stringObservable = httpService.getPathQuery(urlPath, queryMap);
            }
        } else if (type == HttpMethodType.HttpPost) {
            if (queryMap == null) {
                stringObservable = httpService.postPathOnly(urlPath);
            } else {
                stringObservable = httpService.postPathQuery(urlPath, queryMap);
            }
        } else if (type == HttpMethodType.HttpPostForm) {
            if (queryMap == null) {
                stringObservable = httpService.postPath(urlPath);
            } else {
                stringObservable = httpService.postFormFields(urlPath, queryMap);
            }
        } else if (type == HttpMethodType.HttpGetUseUrl) {
            if (queryMap == null) {
                stringObservable = httpService.getUrl(urlPath);
            } else {
                stringObservable = httpService.getUrlQuery(urlPath, queryMap);
            }
        } else if (type == HttpMethodType.HttpPostUseUrl) {
            if (queryMap == null) {
                stringObservable = httpService.postUrlOnly(urlPath);
            } else {
                stringObservable = httpService.postUrlQuery(urlPath, queryMap);
            }
        } else if (type == HttpMethodType.HttpPostFormUseUrl) {
            if (queryMap == null) {
                stringObservable = httpService.postUrl(urlPath);
            } else {
                stringObservable = httpService.postUrlForm(urlPath, queryMap);
            }
        }
        // The request runs on a new thread, while onNext, onCompleted and onError reach the caller
        // on the Android main thread. If no observable was chosen, nothing is subscribed and the
        // subscriber never hears back.
        if (stringObservable != null) {
            stringObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stringSubscriber);
        }
    }
}

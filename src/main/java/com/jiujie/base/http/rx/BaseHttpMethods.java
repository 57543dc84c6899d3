package com.jiujie.base.http.rx;

import com.jiujie.base.APP;
import com.jiujie.base.jk.ICallback;
import com.jiujie.base.util.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the HTTP layers: Retrofit over OkHttp with RxJava 1 calls. The constructor builds the
 * client from the hooks (timeouts, cookie jar, base url, converter) and creates
 * {@link #httpService} from the Retrofit interface {@link #getServiceClass()}.
 *
 * @param <S> the Retrofit service interface
 */
public abstract class BaseHttpMethods<S> {

    protected S httpService;
    protected Retrofit retrofit;

    public BaseHttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(getConnectTimeOutSecond(), TimeUnit.SECONDS)
                .readTimeout(getReadTimeOutSecond(), TimeUnit.SECONDS)
                .writeTimeout(getReadTimeOutSecond(), TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        BaseHttpMethods.this.saveFromResponse(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return BaseHttpMethods.this.loadForRequest(url);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(getBaseUrl())
                .addConverterFactory(getConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        httpService = retrofit.create(getServiceClass());
    }

    protected abstract String getBaseUrl();

    protected abstract Class<S> getServiceClass();

    protected abstract int getConnectTimeOutSecond();

    protected abstract int getReadTimeOutSecond();

    /** Stores the cookies of a response. */
    protected abstract void saveFromResponse(HttpUrl url, List<Cookie> cookies);

    /** Cookies to send with a request. */
    protected abstract List<Cookie> loadForRequest(HttpUrl url);

    /** Replaces the (singleton) instance, e.g. after the base url or debug mode changed. */
    public abstract void reset();

    /** Converter of the responses; Gson by default. */
    public Converter.Factory getConverterFactory() {
        return GsonConverterFactory.create();
    }

    /**
     * Whether a request may be sent: false when there is no network, after the callback got
     * onFail with a message.
     */
    protected boolean canRequest(ICallback callback) {
        if (!UIHelper.getNetWorkStatus(APP.getContext())) {
            callback.onFail("网络异常，请检查您的网络");
            return false;
        }
        return true;
    }

    /**
     * The GET url of the parameters: url + "?" + key=value pairs joined by "&" in the map's order,
     * values URL-encoded as UTF-8 ("&" instead of "?" when url already has a query).
     */
    public String getGetUrl(String url, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(entry.getKey()).append('=');
            try {
                sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}

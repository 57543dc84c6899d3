/*
 * Base RxJava subscriber for HTTP calls that turns each response into an onSucceed or onFail
 * callback from ICallback. onStart, onCompleted and onError show and hide a loading dialog only
 * when the subscriber was built with an activity and showLoading true. onNext unwraps BaseData and
 * BaseListData envelopes: ret 200 with inner code 0 succeeds, while inner code 110 and socket
 * timeouts in onError resend the same request through SingletonHttpMethods with this same
 * subscriber, at most five times. Other cases fail with the server message or a default text.
 * Retries need setRequest to have been called first, and a successful typed response is saved to
 * UserCache when a cache key is set.
 */
package com.ellano.vip.http;

import android.app.Activity;
import android.text.TextUtils;

import com.jiujie.base.jk.ICallback;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.BaseListData;
import com.ellano.vip.util.UserCache;
import com.ellano.vip.util.ViewUtils;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;

import rx.Subscriber;

/**
 * http请求结果监听
 */
public abstract class HttpResultSubscriber<T> extends Subscriber<T> implements ICallback<T> {

    /**
     * The field default is overridden by both constructors: the no-arg one turns it off and the
     * other takes its argument.
     */
    private boolean showLoading = true;
    private boolean enabled = true;
    private Activity activity;
    private String cacheKey;

    /**
     * Without an activity no dialog can be shown, so loading is disabled here.
     */
    public HttpResultSubscriber() {
        showLoading = false;
    }

    /**
     * activity may be null, in which case showLoading and hideLoading do nothing.
     */
    public HttpResultSubscriber(Activity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    /**
     * 设置缓存key
     *
     * @param key key
     */
    public void setCacheKey(String key) {
        // When non-empty, each successful subclass response is saved under this key in UserCache;
        // a null or empty key disables caching.
        cacheKey = key;
    }

    /**
     * 设置这个对象是否有效，默认有效
     *
     * @param enabled 是否有效
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onStart() {
        if (showLoading) {
            showLoading();
        }
    }

    protected void showLoading() {
        // Skipped for a finishing activity so no dialog is attached to a window that is going
        // away.
        if (activity != null && !activity.isFinishing()) {
            ViewUtils.showDialog(activity);
        }
    }

    protected void hideLoading() {
        if (activity != null && !activity.isFinishing()) {
            ViewUtils.dismissDialog(activity);
        }
    }

    @Override
    public void onCompleted() {
        if (showLoading) {
            hideLoading();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        UIHelper.showLog("onError:" + throwable);
        if (showLoading) {
            hideLoading();
        }
        String msg = "服务器异常，请稍候再试";
        // Timeout and connection errors get specific texts; any other throwable, or a null one,
        // keeps the generic server message.
        if (throwable != null) {
            if (throwable instanceof SocketTimeoutException) {
                msg = "连接超时，请检查您的网络状态";
                // 超时后自动重连，最多5次
                if (methodType != null && retryCount < 5) {
                    // retryCount is checked before incrementing, so counts 0 to 4 allow a retry
                    // and the sixth timeout in a row reaches onFail. The same subscriber is passed
                    // back, so the count carries across attempts.
                    retryCount++;
                    //重连
                    SingletonHttpMethods.buildBaseParams().request(methodType, requestUrl, requestParams, this, responseType);
                    // Returning here skips onFail, so the caller only sees the outcome of the
                    // retried request.
                    return;
                }
            } else if (throwable instanceof ConnectException) {
                msg = "网络中断，请检查您的网络状态";
            }
        }
        onFail(msg);
        UIHelper.showLog("httpResult error:" + msg);
    }

    public void handleFail(String desc) {
        onFail(desc);
    }

    public void handleSucceed(T t) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseData) {
            BaseData t1 = (BaseData) t;
            // ret is the outer status; only 200 goes on to inspect the inner data, otherwise the
            // outer message is reported.
            if (t1.getRet() == 200) {
                if (t1.getData() != null) {
                    if (t1.getData().getCode() == 0) {
                        // A response of exactly BaseData, not a subclass, succeeds without needing
                        // info and is neither cached nor resets retryCount. A subclass must carry
                        // non-null info, or it falls through to the generic failure.
                        if (t.getClass().getSimpleName().equals(BaseData.class.getSimpleName())) {
                            onSucceed(t);
                            return;
                        } else if (t1.getData().getInfo() != null) {
                            onSucceed(t);
                            retryCount = 0;
                            if (!TextUtils.isEmpty(cacheKey)) {
                                UserCache.getDefaultInstance().saveObject(cacheKey, t);
                            }
                            return;
                        }
                    } else if (t1.getData().getCode() == 110) {
                        if (methodType != null && retryCount < 5) {
                            // 延迟1秒后自动重连，最多5次
                            retryCount++;
                            // For code 110 the retry waits one second on a new thread, so it is
                            // resent off the calling thread; the BaseListData branch below resends
                            // at once instead.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    //重连
                                    SingletonHttpMethods.buildBaseParams().request(methodType, requestUrl, requestParams, HttpResultSubscriber.this, responseType);
                                }
                            }).start();
                            return;
                        } else {
                            // Once five retries are used, or no request was set, code 110 is
                            // reported like any other non-zero code.
                            String msg = t1.getData().getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                onFail(msg);
                                return;
                            }
                        }
                    } else {
                        String msg = t1.getData().getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            onFail(msg);
                            return;
                        }
                    }
                }
            } else {
                String msg = t1.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    onFail(msg);
                    return;
                }
            }
        } else if (t instanceof BaseListData) {
            BaseListData t1 = (BaseListData) t;
            if (t1.getRet() == 200) {
                if (t1.getData() != null) {
                    if (t1.getData().getCode() == 0) {
                        if (t.getClass().getSimpleName().equals(BaseListData.class.getSimpleName())) {
                            onSucceed(t);
                            return;
                        }
                        // A missing list is replaced with an empty one so onSucceed receivers can
                        // iterate info without a null check.
                        if (t1.getData().getInfo() == null) {
                            t1.getData().setInfo(new ArrayList<>());
                        }
                        onSucceed(t);
                        retryCount = 0;
                        if (!TextUtils.isEmpty(cacheKey)) {
                            UserCache.getDefaultInstance().saveObject(cacheKey, t);
                        }
                        return;
                    } else if (t1.getData().getCode() == 110) {
                        if (methodType != null && retryCount < 5) {
                            // 自动重连，最多5次
                            retryCount++;
                            //重连
                            SingletonHttpMethods.buildBaseParams().request(methodType, requestUrl, requestParams, this, responseType);
                            return;
                        } else {
                            String msg = t1.getData().getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                onFail(msg);
                                return;
                            }
                        }
                    } else {
                        String msg = t1.getData().getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            onFail(msg);
                            return;
                        }
                    }
                }
            } else {
                String msg = t1.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    onFail(msg);
                    return;
                }
            }
        }
        // Reached when an envelope has no data, a subclass lacks info, a message is empty, or T is
        // neither envelope type. retryCount is reset so a later request through this subscriber
        // gets all five retries again.
        String msg = "服务器异常，请稍候再试";
        onFail(msg);
        retryCount = 0;
    }


    /**
     * 以下字段用于请求失败时自动重连
     */
    //请求的Url地址
    private String requestUrl;
    //请求的参数
    private Map<String, Object> requestParams;
    //请求的方式
    private HttpMethodType methodType;
    //当前重连的次数
    private int retryCount;
    //请求结果类型
    private Type responseType;

    /**
     * Stores what a retry needs to resend the request; while methodType stays null no retry
     * happens and failures go straight to onFail.
     */
    public void setRequest(HttpMethodType methodType, String requestUrl,
                           Map<String, Object> params, Type responseType) {
        this.methodType = methodType;
        this.requestUrl = requestUrl;
        this.requestParams = params;
        this.responseType = responseType;
    }
}

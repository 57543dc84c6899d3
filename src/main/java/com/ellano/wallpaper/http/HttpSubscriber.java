/*
 * Base RxJava subscriber for HTTP calls that turns every response or error into an onSucceed or
 * onFail callback, or quietly resends the request. onStart shows a waiting dialog when enabled,
 * and onCompleted and onError hide it again. onNext reads the BaseData or BaseTVData envelope. A
 * ret of 200 with inner code 0 counts as success and is saved under cacheKey when one is set. Code
 * 110 and socket timeouts resend through HttpManager using the request parts kept by setParamsMap,
 * and both resend paths share one counter capped at five.
 */
package com.ellano.wallpaper.http;

import android.app.Activity;
import android.text.TextUtils;

import com.jiujie.base.jk.ICallback;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.model.base.BaseTVData;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.HttpCacheUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public abstract class HttpSubscriber<T> extends Subscriber<T> implements HttpCallback<T> {
    /**
     * Defaults to true, but the no-argument constructor turns it off.
     */
    private boolean isShowDialog = true;
    /**
     * Read back through isCanReadCache(); defaults to true.
     */
    private boolean isCanReadCache = true;
    private Activity activity;

    /**
     * Resends made so far, shared by the timeout path in onError and the code 110 path in onNext;
     * each path stops resending once the count reaches 5.
     */
    private int reCallCount;
    private Class<T> entryClass;

    /**
     * Request parts kept so a resend can rebuild the same call; filled by setParamsMap.
     */
    private Map<String, Object> paramsMap;
    private MultipartBody multipartBody;
    private Map<String, RequestBody> bodies;
    private boolean needSign;
    /**
     * When non-empty, successful code 0 responses are saved under this key in HttpCacheUtil.
     */
    private String cacheKey;

    /**
     * Setting a non-empty key turns on caching of successful responses in onNext.
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * With no activity the dialog helpers would do nothing anyway, so the dialog is simply
     * disabled.
     */
    public HttpSubscriber() {
        this.isShowDialog = false;
    }

    /**
     * The activity is used only to show and dismiss the waiting dialog.
     */
    public HttpSubscriber(Activity ac, boolean showDialog) {
        activity = ac;
        this.isShowDialog = showDialog;
    }

    public void setCanReadCache(boolean can) {
        this.isCanReadCache = can;
    }

    public boolean isCanReadCache() {
        return this.isCanReadCache;
    }

    @Override
    public void onStart() {
        if (isShowDialog) {
            showDialog();
        }
    }

    protected void showDialog() {
        // Does nothing without an activity or while that activity is finishing.
        if (activity != null && !activity.isFinishing())
            AppHelper.showWaitingDialog(activity);
    }

    protected void hideDialog() {
        if (activity != null && !activity.isFinishing())
            AppHelper.dismissWaitingDialog(activity);
    }

    @Override
    public void onCompleted() {
        if (isShowDialog) {
            hideDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is hidden first on every path, including resends.
        if (isShowDialog) {
            hideDialog();
        }
        // Default message, used for null or unrecognised errors and replaced below for timeouts
        // and lost connections.
        String msg = "服务器异常，请稍候再试";
        if (e != null) {
            if (e instanceof SocketTimeoutException) {
                // on timeout, resend the same request up to 5 times
                if (reCallCount < 5) {
                    // Trace: reCallCount 0 becomes 1 and the request is resent; after five
                    // timeouts it is 5, so a sixth timeout falls through to the timeout message.
                    // Returning here keeps onFail from firing for intermediate attempts.
                    reCallCount += 1;
                    HttpManager.get().request(this, paramsMap, multipartBody, bodies, needSign, entryClass);
                    return;
                }
                msg = "连接超时，请检查您的网络状态";
            } else if (e instanceof ConnectException) {
                msg = "网络中断，请检查您的网络状态";
            }
        }
        // Reached for exhausted timeouts, connection errors and anything else; the chosen message
        // goes to onFail and to the log.
        onFail(msg);
        UIHelper.showLog("httpResult error:" + msg);
    }

    /**
     * Reports straight to onFail, bypassing the dialog and resend logic.
     */
    public void onError(String msg) {
        onFail(msg);
    }

    /**
     * No-op by default; subclasses can override it to receive a cached value.
     */
    public void onCacheCallBack(T data) {
    }

    @Override
    public void onNext(T data) {
        // Only the two envelope types are inspected; any other payload type ends in the default
        // failure at the bottom.
        if (data instanceof BaseData) {
            BaseData baseData = (BaseData) data;
            if (baseData.getRet() == 200) {
                // A null inner data block still counts as success, but it is neither cached nor
                // resets the resend count.
                if (baseData.getData() == null) {
                    onSucceed(data);
                    return;
                }
                // Code 0 is success: the callback runs first, then the counter resets so later
                // failures get a full five resends, then the response is cached.
                if (baseData.getData().getCode() == 0) {
                    onSucceed(data);
                    reCallCount = 0;
                    if (!TextUtils.isEmpty(cacheKey)) {
                        HttpCacheUtil.getInstance().saveObject(cacheKey, data);
                    }
                    return;
                } else if (baseData.getData().getCode() == 110) {
                    // code 110: resend the same request up to 5 times
                    if (reCallCount < 5) {
                        reCallCount += 1;
                        HttpManager.get().request(this, paramsMap, multipartBody, bodies, needSign, entryClass);
                        return;
                    } else {
                        // After five resends the server's message is reported; an empty message
                        // falls through to the default failure.
                        String msg = baseData.getData().getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            onFail(msg);
                            return;
                        }
                    }
                } else {
                    String msg = baseData.getData().getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        onFail(msg);
                        return;
                    }
                }
            } else {
                // A ret other than 200 reports the envelope-level message rather than the inner
                // one.
                String msg = baseData.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    onFail(msg);
                    return;
                }
            }
        } else if (data instanceof BaseTVData) {
            BaseTVData baseTVData = (BaseTVData) data;
            if (baseTVData.getRet() == 200) {
                // Unlike the BaseData branch, a null inner data block here is not success and ends
                // in the default failure.
                if (baseTVData.getData() != null) {
                    if (baseTVData.getData().getCode() == 0) {
                        onSucceed(data);

                        if (!TextUtils.isEmpty(cacheKey)) {
                            HttpCacheUtil.getInstance().saveObject(cacheKey, data);
                        }
                        return;
                    } else if (baseTVData.getData().getCode() == 110) {
                        if (reCallCount < 5) {
                            reCallCount += 1;
                            HttpManager.get().request(this, paramsMap, multipartBody, bodies, needSign, entryClass);
                            return;
                        } else {
                            String msg = baseTVData.getData().getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                onFail(msg);
                                return;
                            }
                        }
                    } else {
                        String msg = baseTVData.getData().getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            onFail(msg);
                            return;
                        }
                    }
                }
            } else {
                String msg = baseTVData.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    onFail(msg);
                    return;
                }
            }
        }
        // Catch-all for other payload types and for every branch whose message was empty.
        onFail("服务器异常，请稍候再试");
    }

    /**
     * Must be called before a resend can happen; otherwise the resend passes nulls to
     * HttpManager.request.
     */
    public void setParamsMap(Map<String, Object> params, MultipartBody multipartBody, Map<String, RequestBody> bodies, boolean needSign, Class<T> entryClass) {
        this.paramsMap = params;
        this.multipartBody = multipartBody;
        this.bodies = bodies;
        this.needSign = needSign;
        this.entryClass = entryClass;
    }
}

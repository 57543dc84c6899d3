/*
 * Facade over HttpManager.get() that takes HttpCallback listeners instead of HttpSubscriber. Each
 * public method forwards its arguments and wraps the callback through toSubscriber. The single
 * instance is created lazily on first get().
 */
package com.ellano.wallpaper.http;

import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.model.base.BaseData;

/**
 * 以 HttpCallback 回调的请求接口，转交给 HttpManager.get()
 */
public class HttpApi {
    private static HttpApi instance;

    private HttpApi() {
    }

    /**
     * Creates the instance on first call and returns the same one after that.
     */
    public static HttpApi get() {
        if (instance == null) {
            instance = new HttpApi();
        }
        return instance;
    }

    /**
     * 账号密码登录 User.PostLogin
     */
    public void login(String account, String password, HttpCallback<UserInfoData> callback) {
        HttpManager.get().login(account, password, toSubscriber(callback));
    }

    /**
     * 第三方登录 OAuth.OAuth
     */
    public void oauthLogin(String type, String token, String openId, String expires, String nickname, int gender,
                           String avatar, String signature, String registration, HttpCallback<UserInfoData> callback) {
        HttpManager.get().oauthLogin(type, token, openId, expires, nickname, gender, avatar, signature, registration, toSubscriber(callback));
    }

    /**
     * 设备默认注册 User.DefaultReg
     */
    public void registerDevice(String deviceMd5, String deviceId, HttpCallback<BaseData> callback) {
        HttpManager.get().defaultRegister(deviceMd5, deviceId, toSubscriber(callback));
    }

    /**
     * 发表评论 或 回复 VipPicture.CommentAndReply
     * > resourceId 评论对象的ID, title 其标题
     * > commentId 回复的评论ID, replyId 回复的回复ID (大于0时为回复)
     * > needSendVip 是否VIP内容的评论, replyUp 是否用户上传(图谜)的评论
     */
    public void sendComment(int resourceId, String title, int commentId, int replyId, String content,
                            boolean ensureVip, boolean needSendVip, boolean replyUp, HttpCallback<CommentInfoNewData> callback) {
        // The reply flag passed on is computed as replyId > 0, e.g. replyId 0 gives false and
        // replyId 7 gives true; ensureVip is not forwarded.
        HttpManager.get().commentAndReply(resourceId, title, commentId, replyId, content, replyId > 0, needSendVip, replyUp, toSubscriber(callback));
    }

    /**
     * Adapts any HttpCallback to the HttpSubscriber that HttpManager expects.
     */
    private static <T> HttpSubscriber<T> toSubscriber(final HttpCallback<T> callback) {
        // A callback that already is a HttpSubscriber is passed through unwrapped, so no second
        // layer is added.
        if (callback instanceof HttpSubscriber) {
            return (HttpSubscriber<T>) callback;
        }
        return new HttpSubscriber<T>() {
            @Override
            public void onSucceed(T t) {
                // A null callback gets a wrapper that drops both outcomes, since instanceof is
                // false for null.
                if (callback != null) {
                    callback.onSucceed(t);
                }
            }

            @Override
            public void onFail(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        };
    }
}

package com.ellano.wallpaper.http;

import com.jiujie.base.jk.ICallback;

/**
 * 请求结果回调  onSucceed / onFail
 * HttpSubscriber 也是 HttpCallback，可直接传给 HttpApi
 */
public interface HttpCallback<T> extends ICallback<T> {
}

package com.ellano.wallpaper.api;

/**
 * 请求附加信息回调接口，如果需要获取extraInfo需要实现该接口
 */
public abstract class OnRequestListener<T> implements OnRequestListenerInside<T> {

    /**
     * 获取额外信息，只需要可以选择实现
     * @param object 额外的信息
     */
    @Override
    public void onExtraInfo(Object object) {
    }

}

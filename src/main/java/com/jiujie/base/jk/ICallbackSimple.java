package com.jiujie.base.jk;

/**
 * Callback that only reports a result.
 */
public interface ICallbackSimple<T> {

    void onSucceed(T result);
}

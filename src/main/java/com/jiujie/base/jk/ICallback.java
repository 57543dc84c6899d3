package com.jiujie.base.jk;

/**
 * Result callback of an asynchronous action: onSucceed with the result, or onFail with a message.
 */
public interface ICallback<T> {

    void onSucceed(T result);

    void onFail(String error);
}

package com.jiujie.base.jk;

/**
 * Callback without result value: success or failure.
 */
public interface ICallBackNoParam {

    void onSucceed();

    void onFail();
}

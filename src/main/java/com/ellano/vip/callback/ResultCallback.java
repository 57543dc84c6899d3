/*
 * Generic single-method callback that delivers one result of type T.
 */
package com.ellano.vip.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}

/*
 * Callbacks for a request's failure, parsed response or extra info.
 */
package com.ellano.wallpaper.api;

public interface OnRequestListenerInside<T> {
    void onFailure(String error, int err);

    void onResponse(T response);

    void onExtraInfo(Object info);
}

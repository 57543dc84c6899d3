/*
 * Single-method callback that signals a refresh and takes no arguments.
 */
package com.ellano.vip.callback;

public interface RefreshCallback {
    void onRefresh();
}

/*
 * Single-method callback that passes one String message to its listener.
 */
package com.ellano.vip.callback;

public interface TextCallback {
    void onMessage(String message);
}

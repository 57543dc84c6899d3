/*
 * Single-method callback that reports an int position to its listener.
 */
package com.ellano.vip.callback;

public interface PositionCallback {
    void onPosition(int position);
}

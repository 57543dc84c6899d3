/*
 * Callback that reports a scrolling flag together with the current and previous y offsets.
 */
package com.ellano.vip.callback;

public interface ScrollCallback {
    void onScroll(boolean scrolling, int y, int oldY);
}

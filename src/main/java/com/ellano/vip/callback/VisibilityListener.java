/*
 * Two-method listener that is told when something should be shown or hidden.
 */
package com.ellano.vip.callback;

public interface VisibilityListener {
    void show();
    void hide();
}

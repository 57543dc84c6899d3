package com.ellano.wallpaper.callback;

/**
 * 页面生命周期的回调 (由页面持有，转交给子页面)
 */
public interface LifecycleCallback {
}

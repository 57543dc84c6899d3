/*
 * Contract for something that can be started, stopped and asked whether it is running.
 */
package com.ellano.wallpaper.view.textview;

public interface TagStateListener {

    void start();

    void stop();

    boolean isRunning();

}

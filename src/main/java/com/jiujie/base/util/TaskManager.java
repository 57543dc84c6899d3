package com.jiujie.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs {@link #runOnBackgroundThread()} on a new thread and hands its result to
 * {@link #runOnUIThread(Object)} on the main thread.
 */
public abstract class TaskManager<T> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract T runOnBackgroundThread();

    public abstract void runOnUIThread(T result);

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = runOnBackgroundThread();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runOnUIThread(result);
                    }
                });
            }
        }).start();
    }
}

/*
 * Shows one short toast at a time from any thread, posting to the main thread when needed and
 * cancelling the previous toast first.
 */
package com.ellano.wallpaper.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jiujie.base.APP;

/**
 * 全局 Toast，可在任意线程调用
 */
public final class ToastUtils {

    private static Toast toast;

    private ToastUtils() {
        throw new AssertionError();
    }

    public static void showToast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread, re-posts the same call to the main looper and returns, so the toast
        // is only built there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
            return;
        }
        // Cancelling the last toast makes a new text replace it at once instead of waiting in
        // line.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(APP.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}

package com.jiujie.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jiujie.base.jk.MyHandlerInterface;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that passes its messages to a {@link MyHandlerInterface} held weakly, so a
 * pending message does not keep an activity alive.
 */
public class MyHandler extends Handler {

    private final WeakReference<MyHandlerInterface> receiver;

    public MyHandler(MyHandlerInterface receiver) {
        super(Looper.getMainLooper());
        this.receiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MyHandlerInterface r = receiver.get();
        if (r != null) {
            r.handleMessage(msg);
        }
    }
}

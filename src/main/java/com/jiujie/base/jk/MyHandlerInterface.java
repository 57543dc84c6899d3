package com.jiujie.base.jk;

import android.os.Message;

/**
 * Receiver of the messages of a {@link com.jiujie.base.util.MyHandler}.
 */
public interface MyHandlerInterface {

    void handleMessage(Message msg);
}

// Stand-in for the old WeChat SDK: a request.
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK: a request to WeChat.
 */
public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();
}

// Stand-in for the old WeChat SDK: a response (none delivered).
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK: WeChat's answer to a request (never delivered by the stand-in).
 */
public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String openId;

    public abstract int getType();
}

// Stand-in for the old WeChat SDK: a pay request (never sent).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old WeChat SDK: a WeChat Pay request (the stand-in never sends it).
 */
public class PayReq extends BaseReq {

    /** WeChat's type code of a pay command */
    public static final int TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return TYPE;
    }
}

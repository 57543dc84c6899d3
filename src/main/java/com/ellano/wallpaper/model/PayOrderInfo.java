/*
 * Holds the parameters of a web payment order as plain strings, including the amount and a
 * signature field. Every field is private and has only a getter, so instances are filled by code
 * that sets fields directly, such as a reflective JSON deserializer, and are only read afterwards.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * 支付订单 (网页支付参数)
 */
public class PayOrderInfo implements Serializable {
    private static final long serialVersionUID = 222762100207894340L;

    private String appId;
    private String userId;
    private String goodsName;
    private String goodsId;
    private String goodsDesc;
    /**
     * The amount is kept as a String, so its text reaches callers exactly as received, with no
     * numeric parsing or rounding here.
     */
    private String amount;
    private String spid;
    private String returnUrl;
    private String notifyUrl;
    private String ext;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getSpid() {
        return spid;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getExt() {
        return ext;
    }

    public String getSign() {
        return sign;
    }
}

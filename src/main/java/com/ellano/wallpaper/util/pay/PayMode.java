package com.ellano.wallpaper.util.pay;

public enum PayMode {
    /** 支付宝*/
    ZHI_FU_BAO,
    /** 微信*/
    WEI_XIN,
    /** web*/
    WEB,
}

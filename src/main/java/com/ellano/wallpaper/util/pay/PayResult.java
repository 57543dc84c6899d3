/*
 * Pulls the status and result text out of a raw Alipay result map.
 */
package com.ellano.wallpaper.util.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 支付结果  resultStatus 为 "9000" 时支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so getResultStatus returns null rather than
        // throwing.
        if (rawResult == null) {
            return;
        }
        // Keys other than these two are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return result;
    }

}

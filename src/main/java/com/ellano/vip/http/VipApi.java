/*
 * Lazily creates one shared VipApi; reset() swaps in a fresh instance, which later getInstance()
 * calls then return.
 */
package com.ellano.vip.http;

/**
 * 接口
 */

public class VipApi extends VipApiBase {

    protected VipApi() {

    }

    private static VipApi instance;

    public static VipApi getInstance() {
        if (instance == null)
            instance = new VipApi();
        return instance;
    }

    @Override
    public void reset() {
        instance = new VipApi();
    }
    
}

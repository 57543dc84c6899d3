/*
 * Gives BaseData a concrete AppInitInfo payload, so this configuration response has its own class.
 */
package com.ellano.vip.bean;

/**
 * Description: APP 配置信息
 */
public class APPInfoData extends BaseData<AppInitInfo> {
    private static final long serialVersionUID = 278703605398078730L;
}

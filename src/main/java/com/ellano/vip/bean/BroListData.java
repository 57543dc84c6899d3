/*
 * Binds BaseListData to BroInfo, giving this list response a concrete class.
 */
package com.ellano.vip.bean;

/**
 * Description: 主播列表
 */
public class BroListData extends BaseListData<BroInfo> {
    private static final long serialVersionUID = -7477106408363137570L;
}

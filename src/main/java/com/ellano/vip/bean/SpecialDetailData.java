/*
 * Binds BaseData to SpecialDetailInfo, giving the special detail response a concrete class.
 */
package com.ellano.vip.bean;

public class SpecialDetailData extends BaseData<SpecialDetailInfo> {
    private static final long serialVersionUID = -1159575571773095332L;
}

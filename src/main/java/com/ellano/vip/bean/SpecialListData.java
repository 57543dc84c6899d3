/*
 * Binds BaseListData to SpecialInfo, giving the special list response a concrete class.
 */
package com.ellano.vip.bean;

public class SpecialListData extends BaseListData<SpecialInfo> {
    private static final long serialVersionUID = -4149164304235694957L;
}

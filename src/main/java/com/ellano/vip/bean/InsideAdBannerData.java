/*
 * Binds BaseListData to InsideBannerInfo, giving the in-app ad banner list response a concrete
 * class.
 */
package com.ellano.vip.bean;

public class InsideAdBannerData extends BaseListData<InsideBannerInfo> {
    private static final long serialVersionUID = -3326608653557733006L;
}

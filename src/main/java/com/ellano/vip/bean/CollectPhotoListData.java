/*
 * Binds BaseListData to CollectPhotoInfo, giving the collected-photo list response a concrete
 * class.
 */
package com.ellano.vip.bean;

public class CollectPhotoListData extends BaseListData<CollectPhotoInfo> {
    private static final long serialVersionUID = -5188299031904174753L;
}

/*
 * Binds BaseListData to PhotoMultipleInfo, giving that list response a concrete class.
 */
package com.ellano.vip.bean;

public class PhotoMultipleListData extends BaseListData<PhotoMultipleInfo> {
    private static final long serialVersionUID = 3378440953550144832L;
}

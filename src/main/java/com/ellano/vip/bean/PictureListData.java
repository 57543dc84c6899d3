/*
 * Binds BaseListData to PictureInfo, giving the picture list response a concrete class.
 */
package com.ellano.vip.bean;

public class PictureListData extends BaseListData<PictureInfo> {
    private static final long serialVersionUID = -7265246582153816048L;
}

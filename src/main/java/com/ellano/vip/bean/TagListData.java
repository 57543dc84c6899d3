/*
 * Binds BaseListData to TagInfo, giving the tag list response a concrete class.
 */
package com.ellano.vip.bean;

public class TagListData extends BaseListData<TagInfo> {
    private static final long serialVersionUID = -5089293479582012935L;
}

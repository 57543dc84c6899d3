/*
 * Payload of a special detail response: a list of picture items plus share details, each replaced
 * whole through its setter.
 */
package com.ellano.vip.bean;

import java.io.Serializable;
import java.util.List;

public class SpecialDetailInfo implements Serializable {
    private static final long serialVersionUID = -7829743554069654029L;
    /**
     * Null until set; its PictureInfo entries are the same type ListItemWrapper wraps as
     * TYPE_PICTURE.
     */
    private List<PictureInfo> list;
    private ShareInfo share_info;

    public List<PictureInfo> getList() {
        return list;
    }

    public void setList(List<PictureInfo> list) {
        this.list = list;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }
}

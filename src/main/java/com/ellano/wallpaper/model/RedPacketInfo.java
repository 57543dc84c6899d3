/*
 * Uses the red packet response envelope with an Info payload that holds one URL, and getUrl reads
 * it in a single call.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;
import java.io.Serializable;

/**
 * 红包 数据 data.info = {url}
 */
public class RedPacketInfo extends BaseTData<RedPacketInfo.Info> {
    private static final long serialVersionUID = -1870539829207110115L;

    /**
     * 红包地址，没有时为 null
     */
    public String getUrl() {
        // Each level is checked before descending, so a response with data but no info, or with no
        // data at all, gives null instead of a NullPointerException.
        return getData() != null && getData().getInfo() != null ? getData().getInfo().getUrl() : null;
    }

    public static class Info implements Serializable {
        private static final long serialVersionUID = -4101643088917307192L;

        private String url;

        public String getUrl() {
            return url;
        }
    }
}

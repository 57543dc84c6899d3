/*
 * About-us reply: BaseTData with its info typed as a share URL plus a share description.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;
import java.io.Serializable;

/**
 * 关于我们 数据 data.info = {shareUrl, shareDes}
 */
public class AboutUsData extends BaseTData<AboutUsData.InfoBean> {
    private static final long serialVersionUID = 6447421927683995478L;

    /**
     * Payload of two read-only strings.
     */
    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 6989129876302962552L;

        private String shareUrl;
        private String shareDes;

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareDes() {
            return shareDes;
        }
    }
}

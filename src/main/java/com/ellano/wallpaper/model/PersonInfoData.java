/*
 * Uses the common BaseTData response envelope with InfoBean as the info payload. That payload's
 * only field is the avatar string, which is null when the response omits it.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;
import java.io.Serializable;

/**
 * 个人信息 数据 data.info = {avatar}
 */
public class PersonInfoData extends BaseTData<PersonInfoData.InfoBean> {
    private static final long serialVersionUID = 3470973112286271139L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 811447286661685972L;

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}

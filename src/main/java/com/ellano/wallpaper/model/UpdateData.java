/*
 * Uses the version update response envelope with an InfoBean payload. It carries a version code,
 * an apk string and a description, all read-only.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;
import java.io.Serializable;

/**
 * 版本更新 数据 data.info = {versioncode, apk, description}
 */
public class UpdateData extends BaseTData<UpdateData.InfoBean> {
    private static final long serialVersionUID = -2385608003846971641L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 3668400980263226864L;

        /**
         * This is a primitive int, so a response without it reads as 0.
         */
        private int versioncode;
        private String apk;
        private String description;

        public int getVersioncode() {
            return versioncode;
        }

        public String getApk() {
            return apk;
        }

        public String getDescription() {
            return description;
        }
    }
}

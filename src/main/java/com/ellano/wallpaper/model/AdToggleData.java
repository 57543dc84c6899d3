/*
 * Ad switch reply: BaseTData whose info holds two booleans, tencent and inside, each read through
 * its own getter.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;
import java.io.Serializable;

/**
 * 广告开关 数据 data.info = {tencent, inside}
 */
public class AdToggleData extends BaseTData<AdToggleData.Info> {
    private static final long serialVersionUID = -7081708310668103299L;

    public static class Info implements Serializable {
        private static final long serialVersionUID = -6261244264830376551L;

        /**
         * Both flags are read-only; no setter exists.
         */
        private boolean tencent;
        private boolean inside;

        public boolean isTencent() {
            return tencent;
        }

        public boolean isInside() {
            return inside;
        }
    }
}

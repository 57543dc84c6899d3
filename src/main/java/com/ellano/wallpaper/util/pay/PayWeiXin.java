/*
 * Typed model of a WeChat Pay order response, filled by Gson: BaseTData supplies the wrapper and
 * Info holds the order parameters, including the sign. Info's fields are package-private and read
 * only through its getters.
 */
package com.ellano.wallpaper.util.pay;

import com.google.gson.annotations.SerializedName;
import com.ellano.wallpaper.model.base.BaseTData;

import java.io.Serializable;

/**
 * 微信支付 订单数据  data.info = {appid, partnerid, prepayid, noncestr, timestamp, package, sign, goodsid}
 */
public class PayWeiXin extends BaseTData<PayWeiXin.Info> {

    /**
     * A fixed serial version keeps Java-serialized copies readable as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 3791566231466380291L;

    /**
     * Serializable so it can be written together with the enclosing response object.
     */
    public static class Info implements Serializable {
        private static final long serialVersionUID = -6030318567316716458L;
        String appid;
        String partnerid;
        String prepayid;
        String noncestr;
        String timestamp;
        /**
         * "package" is a Java keyword, so the JSON key is mapped onto packageX; changing the
         * annotation stops that value from being parsed.
         */
        @SerializedName("package")
        String packageX;
        String sign;
        /** 订单编号 */
        String goodsid;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getGoodsid() {
            return goodsid;
        }
    }
}

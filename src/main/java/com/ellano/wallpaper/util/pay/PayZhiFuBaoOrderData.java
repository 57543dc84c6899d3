/*
 * Holds the order payload for an Alipay payment, carried as the typed data of BaseTData.
 * PayManager.payZhiFuBao passes paydata to the Alipay SDK unchanged and keeps orderid to tag the
 * result event.
 */
package com.ellano.wallpaper.util.pay;

import com.ellano.wallpaper.model.base.BaseTData;

import java.io.Serializable;

public class PayZhiFuBaoOrderData extends BaseTData<PayZhiFuBaoOrderData.Info> {

    private static final long serialVersionUID = -9129170214018777293L;


    public static class Info implements Serializable {
        private static final long serialVersionUID = -1508089099647490348L;
        /**
         * Order string passed as is to PayTask.payV2.
         */
        String paydata;
        /** 订单编号 */
        String orderid;

        public String getPaydata() {
            return paydata;
        }

        public void setPaydata(String paydata) {
            this.paydata = paydata;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}

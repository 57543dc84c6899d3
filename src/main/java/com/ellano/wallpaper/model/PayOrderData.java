/*
 * BaseTData subtype binding its type parameter to one PayOrderInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class PayOrderData extends BaseTData<PayOrderInfo> {
    private static final long serialVersionUID = -678172689467024939L;
}

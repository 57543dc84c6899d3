/*
 * BaseTData subtype binding its type parameter to a VipBroInfo list.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class VipBroListData extends BaseTData<List<VipBroInfo>> {
    private static final long serialVersionUID = -7477106408363137570L;
}

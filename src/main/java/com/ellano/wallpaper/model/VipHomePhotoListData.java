/*
 * BaseTData subtype binding its type parameter to a list of VipHomePhoto.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class VipHomePhotoListData extends BaseTData<List<VipHomePhoto>> {
    private static final long serialVersionUID = 8924621772212476806L;

}

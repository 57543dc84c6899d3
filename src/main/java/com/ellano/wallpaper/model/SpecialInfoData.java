/*
 * BaseTData subtype binding its type parameter to one SpecialInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class SpecialInfoData extends BaseTData<SpecialInfo> {
    private static final long serialVersionUID = 42298506288005739L;

}

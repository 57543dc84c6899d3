/*
 * BaseTData subtype binding its type parameter to a single Boolean.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class BooleanInfoData extends BaseTData<Boolean> {
    private static final long serialVersionUID = -3000948035392552085L;
}

/*
 * BaseTData subtype binding its type parameter to a single Long.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class LongInfoData extends BaseTData<Long> {
    private static final long serialVersionUID = 8225641273470005273L;
}

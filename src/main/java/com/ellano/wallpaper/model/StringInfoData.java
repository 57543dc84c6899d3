/*
 * BaseTData subtype binding its type parameter to a single String.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class StringInfoData extends BaseTData<String> {
    private static final long serialVersionUID = -3095840895852004268L;
}

/*
 * BaseTData subtype binding its type parameter to a single Integer.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class IntegerInfoData extends BaseTData<Integer> {
    private static final long serialVersionUID = 1033122591243396497L;
}

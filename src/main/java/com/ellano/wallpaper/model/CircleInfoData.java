/*
 * BaseTData subtype binding its type parameter to one CircleInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class CircleInfoData extends BaseTData<CircleInfo> {
    private static final long serialVersionUID = 8573468627675551798L;
}

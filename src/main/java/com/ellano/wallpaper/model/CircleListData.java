/*
 * BaseTData subtype binding its type parameter to a CircleInfo list.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class CircleListData extends BaseTData<List<CircleInfo>> {
    private static final long serialVersionUID = 6591860803418189926L;
}

/*
 * BaseTData subtype binding its type parameter to a TagInfo list.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class TagListData extends BaseTData<List<TagInfo>> {
    private static final long serialVersionUID = -5089293479582012935L;

}

/*
 * BaseTData subtype binding its type parameter to a list of PictureInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class PictureListData extends BaseTData<List<PictureInfo>> {
    private static final long serialVersionUID = -1960170892932098896L;

}

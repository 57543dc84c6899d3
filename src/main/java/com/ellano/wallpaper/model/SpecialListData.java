/*
 * BaseTData subtype binding its type parameter to a list of SpecialInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class SpecialListData extends BaseTData<List<SpecialInfo>> {
    private static final long serialVersionUID = -4149164304235694957L;

}

/*
 * BaseTData subtype binding its type parameter to a list of InsideBannerInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class InsideAdBannerData extends BaseTData<List<InsideBannerInfo>> {
    private static final long serialVersionUID = -3326608653557733006L;
}

/*
 * BaseTData subtype binding its type parameter to one AvatarInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class AvatarInfoData extends BaseTData<AvatarInfo> {
    private static final long serialVersionUID = -2600281651809530304L;
}

/*
 * BaseTData subtype binding its type parameter to one UserInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class UserInfoData extends BaseTData<UserInfo> {
    private static final long serialVersionUID = -7285130989550268948L;
}

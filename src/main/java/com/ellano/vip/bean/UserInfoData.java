/*
 * Binds BaseData to a single UserInfo payload, giving the user response a concrete class.
 */
package com.ellano.vip.bean;

public class UserInfoData extends BaseData<UserInfo> {
    private static final long serialVersionUID = -7285130989550268948L;
}

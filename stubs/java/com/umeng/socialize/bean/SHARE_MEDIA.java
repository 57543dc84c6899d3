// Stand-in for the Umeng social SDK: share/login platforms.
package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK: the platforms the app shares to or logs in with.
 */
public enum SHARE_MEDIA {
    QQ,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}

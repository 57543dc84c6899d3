/*
 * Holds the avatar URL returned after an upload.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * 上传头像后 返回的头像地址
 */
public class AvatarInfo implements Serializable {
    private static final long serialVersionUID = 2263953365421870098L;

    private String url;

    public String getUrl() {
        return url;
    }
}

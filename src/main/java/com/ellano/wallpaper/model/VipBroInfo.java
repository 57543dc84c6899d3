/*
 * Describes one anchor in a list by id, nickname and thumbnail, all read-only; a missing id reads
 * as 0.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * 主播
 */
public class VipBroInfo implements Serializable {
    private static final long serialVersionUID = 3041118559842138967L;

    private int id;
    private String nickname;
    private String thumb;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumb() {
        return thumb;
    }
}

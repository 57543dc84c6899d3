/*
 * Describes one VIP picture set in a list by its id and thumbnail, both read-only.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * VIP 图集 (列表项)
 */
public class VipPhoto implements Serializable {
    private static final long serialVersionUID = 5604372457819332045L;

    private int id;
    private String thumb;

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }
}

/*
 * Describes one tag by its id, name, thumbnail and vip flag. Every field is read-only, so values
 * come only from code that fills the fields directly, such as deserialization.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * 标签
 */
public class TagInfo implements Serializable {
    private static final long serialVersionUID = -2736707923114446232L;

    private int id;
    private String name;
    private String thumb;
    private boolean vip;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isVip() {
        return vip;
    }
}

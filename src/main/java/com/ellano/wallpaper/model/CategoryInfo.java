/*
 * Category record: id, linkageid, name and thumb, all read-only.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * 分类
 */
public class CategoryInfo implements Serializable {
    private static final long serialVersionUID = -648274339678084591L;

    private int id;
    private int linkageid;
    private String name;
    private String thumb;

    public int getId() {
        return id;
    }

    public int getLinkageid() {
        return linkageid;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}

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

    public void setId(int id) {
        this.id = id;
    }

    public int getLinkageid() {
        return linkageid;
    }

    public void setLinkageid(int linkageid) {
        this.linkageid = linkageid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}

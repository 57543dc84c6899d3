/*
 * Describes one special topic with display text, a thumbnail, share data and a follow flag.
 * Identity is the numeric id alone, so equals and hashCode treat two instances with the same id as
 * one topic, whatever their other fields hold.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * 专题
 */
public class SpecialInfo implements Serializable {
    private static final long serialVersionUID = -1146131633013842922L;

    private int id;
    private String title;
    private String description;
    private String thumb;
    private String shareUrl;
    private String shareDes;
    /**
     * This is the only field with a setter, so the follow state can be toggled on a loaded object.
     */
    private boolean is_follow;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareDes() {
        return shareDes;
    }

    public boolean is_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpecialInfo)) return false;
        return id == ((SpecialInfo) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}

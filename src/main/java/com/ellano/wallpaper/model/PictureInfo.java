/*
 * Serializable picture entry that accepts two server layouts: getters prefer picture_id over id,
 * name over title and imageurl over thumb, and treat either vip flag as VIP. The sid constructor
 * builds a VIP entry. Equality and hashing use the ids, sid and vip flags but ignore titles and
 * URLs.
 */
package com.ellano.wallpaper.model;

import android.text.TextUtils;

import java.io.Serializable;

public final class PictureInfo implements Serializable {
    private static final long serialVersionUID = 7439913134613715433L;

    private int id;
    private int picture_id;
    private String title;
    private String thumb;
    private String name;
    private String imageurl;

    private boolean vip;
    private boolean is_vip;
    private String sid;

    public PictureInfo(int id, String imageurl) {
        this.id = id;
        this.imageurl = imageurl;
    }

    public PictureInfo(String sid, String thumb) {
        this.sid = sid;
        this.thumb = thumb;
        this.vip = true;
        this.is_vip = true;
    }

    public boolean isVip() {
        return vip || is_vip;
    }

    public int getId() {
        // e.g. id 7 with picture_id 0 gives 7; picture_id 12 gives 12.
        return picture_id > 0 ? picture_id : id;
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(name) ? name : title;
    }

    /**
     * setTitle has no visible effect while name is non-empty.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return !TextUtils.isEmpty(imageurl) ? imageurl : thumb;
    }

    /**
     * Likewise, a non-empty imageurl hides the value set here.
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PictureInfo that = (PictureInfo) o;

        // Raw id and picture_id are compared separately, so entries with equal getId() can differ,
        // e.g. id 5 versus picture_id 5.
        if (id != that.id) return false;
        if (picture_id != that.picture_id) return false;
        if (vip != that.vip) return false;
        if (is_vip != that.is_vip) return false;
        return sid != null ? sid.equals(that.sid) : that.sid == null;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, keeping the two consistent.
        int result = id;
        result = 31 * result + picture_id;
        result = 31 * result + (sid != null ? sid.hashCode() : 0);
        result = 31 * result + (vip ? 1 : 0);
        result = 31 * result + (is_vip ? 1 : 0);
        return result;
    }
}

/*
 * One collected picture, identified by sid. Equality and hashing use sid alone, so thumb and title
 * play no part when instances are compared or stored in sets.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * Description: 收藏的单张图片，sid 为图片的唯一标识
 */
public class CollectPhotoInfo implements Serializable {
    private static final long serialVersionUID = 7985623051448262960L;

    private String thumb;
    private String sid;
    private String title;

    public CollectPhotoInfo() {
    }

    public CollectPhotoInfo(String thumb, String sid, String title) {
        this.thumb = thumb;
        this.sid = sid;
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Two collected photos are the same when their sids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a
        // CollectPhotoInfo.
        if (o == null || getClass() != o.getClass()) return false;
        CollectPhotoInfo that = (CollectPhotoInfo) o;
        // Null sids compare equal to each other, so two instances without a sid count as one entry
        // in a set.
        return sid != null ? sid.equals(that.sid) : that.sid == null;
    }

    @Override
    public int hashCode() {
        // Hash follows sid alone, with 0 for null, so it stays consistent with equals; adding a
        // field to equals needs the same field here.
        return sid != null ? sid.hashCode() : 0;
    }
}

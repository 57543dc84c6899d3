/*
 * Minimal picture record of id, title and thumb. Two instances count as the same picture when
 * their ids match.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * Description: 图片信息
 */
public class PictureInfo implements Serializable {
    private static final long serialVersionUID = -3533850404420969011L;

    private int id;
    private String title;
    private String thumb;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * Two pictures are the same when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((PictureInfo) o).id;
    }

    @Override
    public int hashCode() {
        // The id doubles as the hash code, consistent with equality by id.
        return id;
    }
}

/*
 * Record for one picture set: id, title, image, thumb, a picture count, a collect count and a list
 * of preview entries. Equality and hashing use id alone.
 */
package com.ellano.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 图集（多图）信息，thumburls 为图集中的预览图
 */
public class PhotoMultipleInfo implements Serializable {
    private static final long serialVersionUID = 1042213539317861842L;

    private int id;
    private String title;
    private String image;
    private String thumb;
    private int count;
    private int collect_num;
    private List<PhotoMultipleItem> thumburls;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }

    public int getCount() {
        return count;
    }

    public int getCollect_num() {
        return collect_num;
    }

    /**
     * collect_num is the only writable field, so the collect count can be changed on an instance
     * that is already held.
     */
    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public List<PhotoMultipleItem> getThumburls() {
        return thumburls;
    }

    /**
     * Two sets are the same when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only id decides equality; title, count and thumburls are ignored, so two fetches of the
        // same set compare equal.
        return id == ((PhotoMultipleInfo) o).id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, e.g. id 42 hashes to 42, which matches equality by id.
        return id;
    }

    /**
     * One preview entry of thumburls, holding only its url.
     */
    public static class PhotoMultipleItem implements Serializable {
        private static final long serialVersionUID = -6913771830591720455L;

        private String url;

        public String getUrl() {
            return url;
        }
    }
}

/*
 * Represents one picture of a VIP set, identified by sid alone. The constructor sets sid, url and
 * the collect flag; title, index, count and info start empty and are set later through setters.
 * equals and hashCode use only sid, so collections treat copies with the same sid as one picture
 * even when their collect flag or position differs.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * VIP 图集中的 单张图片  以 sid 区分
 * index/count/title/info 由详情页填入，用于显示所在图集
 */
public class VPhoto implements Serializable {
    private static final long serialVersionUID = 3218565283870011461L;

    private String sid;
    private String url;
    private boolean is_collect;

    private String title;
    private int index;
    private int count;
    private VipDetailData.Info info;

    public VPhoto(String sid, String url, boolean is_collect) {
        this.sid = sid;
        this.url = url;
        this.is_collect = is_collect;
    }

    public String getSid() {
        return sid;
    }

    public String getUrl() {
        return url;
    }

    public boolean is_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public VipDetailData.Info getInfo() {
        return info;
    }

    public void setInfo(VipDetailData.Info info) {
        this.info = info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VPhoto)) return false;
        VPhoto vPhoto = (VPhoto) o;
        // The comparison is null-safe: two VPhotos whose sid is null are equal, and a null sid
        // never equals a non-null one.
        return sid != null ? sid.equals(vPhoto.sid) : vPhoto.sid == null;
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null sid, which matches equals because null-sid objects compare equal.
        return sid != null ? sid.hashCode() : 0;
    }
}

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

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public List<PhotoMultipleItem> getThumburls() {
        return thumburls;
    }

    public void setThumburls(List<PhotoMultipleItem> thumburls) {
        this.thumburls = thumburls;
    }

    /**
     * Two sets are the same when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((PhotoMultipleInfo) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static class PhotoMultipleItem implements Serializable {
        private static final long serialVersionUID = -6913771830591720455L;

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

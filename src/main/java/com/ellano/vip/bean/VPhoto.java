/*
 * Single picture within a set. sid, url and the collected flag come from the constructor or
 * parsing, while title, index, count and info are extra slots with setters. No equals is defined,
 * so two VPhoto objects with the same sid stay distinct in collections.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * Description: 图集中的单张图片，index/count/title/info 由详情页填写
 */
public class VPhoto implements Serializable {
    private static final long serialVersionUID = -1148437744637716316L;

    private String sid;
    private String url;
    private boolean is_collect;

    private String title;
    private int index;
    private int count;
    private PhotoDetailData.Info info;

    public VPhoto() {
    }

    /**
     * Leaves index and count at 0 and title and info null until their setters run.
     */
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

    /**
     * The collected flag can be changed after construction; the getter keeps the underscore name.
     */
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

    public PhotoDetailData.Info getInfo() {
        return info;
    }

    public void setInfo(PhotoDetailData.Info info) {
        this.info = info;
    }
}

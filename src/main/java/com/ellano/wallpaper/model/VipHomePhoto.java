/*
 * Represents one picture set on the VIP home page, identified by id; equals and hashCode compare
 * only id. The constructor takes just the id, so count, collect_num and thumburls keep their
 * defaults (0 or null) until filled directly. Afterwards only collect_num can be changed, through
 * its setter.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;
import java.util.List;

/**
 * VIP 首页 图集  以 id 区分
 */
public class VipHomePhoto implements Serializable {
    private static final long serialVersionUID = -4861383530410961529L;

    private int id;
    private int count;
    private int collect_num;
    private List<VPhoto> thumburls;

    public VipHomePhoto(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public List<VPhoto> getThumburls() {
        return thumburls;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VipHomePhoto)) return false;
        return id == ((VipHomePhoto) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}

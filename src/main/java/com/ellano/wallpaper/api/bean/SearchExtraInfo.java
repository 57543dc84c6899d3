/*
 * Extra payload of a search response. It holds a list of default tags and a default wallpaper
 * list, each a plain field with a getter and setter.
 */
package com.ellano.wallpaper.api.bean;

import java.util.List;

/**
 * 搜索附加结果
 */
public class SearchExtraInfo {

    /**
     * tag默认tag
     */
    private List<TagInfo> tag;
    /**
     * list默认壁纸列表
     */
    private List<SearchWallpaperInfo> list;

    public List<TagInfo> getTag() {
        return tag;
    }

    public void setTag(List<TagInfo> tag) {
        this.tag = tag;
    }

    /**
     * The list holds SearchWallpaperInfo, the same type that WallpaperAdItem wraps for its
     * wallpaper rows.
     */
    public List<SearchWallpaperInfo> getList() {
        return list;
    }

    public void setList(List<SearchWallpaperInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SearchExtraInfo{");
        sb.append("tag=").append(tag);
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }

}

/*
 * Home banner reply: BaseTData whose info is a list of entries. Each entry carries a type string,
 * name, image and link addresses, a picture id, and an optional TagInfo or SpecialInfo. Setters on
 * type, name, imageurl and linkurl let an entry be filled in by hand as well as by parsing.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;
import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播图 数据 data.info = [{type, name, imageurl, linkurl, picture_id, tag, special}]
 */
public class HomeBannerListData extends BaseTData<List<HomeBannerListData.InfoBean>> {
    private static final long serialVersionUID = 1865658346950378000L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -930038979071743226L;

        private String type;
        private String name;
        private String imageurl;
        private String linkurl;
        private int picture_id;
        /**
         * With no import naming them, TagInfo and SpecialInfo resolve to classes in this package,
         * not the com.ellano.vip.bean types.
         */
        private TagInfo tag;
        private SpecialInfo special;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * name and linkurl can only be written here; this class has no getters for them.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public int getPicture_id() {
            return picture_id;
        }

        public TagInfo getTag() {
            return tag;
        }

        public SpecialInfo getSpecial() {
            return special;
        }
    }
}

/*
 * Types the search and tag picture response. BaseTVData is parameterised with DataBean, which
 * extends InfoDataBean over a list of PictureInfo, so getData().getInfo() returns the picture
 * list. DataBean adds the tag's follow flag and share text beside code and msg.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTVData;
import com.ellano.wallpaper.model.base.InfoDataBean;

import java.util.List;

/**
 * 搜索(标签)图片 数据  data = {code, msg, info:[PictureInfo], is_follow, shareUrl, shareDes}
 */
public class PictureSearchListData extends BaseTVData<PictureSearchListData.DataBean, List<PictureInfo>> {
    private static final long serialVersionUID = -4475139406400569519L;

    public static class DataBean extends InfoDataBean<List<PictureInfo>> {
        private static final long serialVersionUID = 6305532284474516633L;

        /** 1 已关注该标签 */
        private int is_follow;
        private String shareUrl;
        private String shareDes;

        public int getIs_follow() {
            return is_follow;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareDes() {
            return shareDes;
        }
    }
}

/*
 * Uses the anchor detail response envelope, whose info is Info. Info holds the anchor's name,
 * thumbnail, description, fan and video counts, follow flag and video list. Only fansNum has a
 * setter, so a caller can change the fan count on a loaded object while every other field stays as
 * received.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;
import java.io.Serializable;
import java.util.List;

/**
 * 主播详情 数据 data.info = {nickname, thumb, description, fansNum, vedioNum, is_follow, vedio:[VipVideo]}
 */
public class VipBroDetailData extends BaseTData<VipBroDetailData.Info> {
    private static final long serialVersionUID = -8537503452914770253L;

    public static class Info implements Serializable {
        private static final long serialVersionUID = -5848179230746397732L;

        private String nickname;
        private String thumb;
        private String description;
        private int fansNum;
        private int vedioNum;
        private boolean is_follow;
        /**
         * Each entry is a VipVideo list item, and the list is null if the response omits it.
         */
        private List<VipVideo> vedio;

        public String getNickname() {
            return nickname;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDescription() {
            return description;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getVedioNum() {
            return vedioNum;
        }

        public boolean is_follow() {
            return is_follow;
        }

        public List<VipVideo> getVedio() {
            return vedio;
        }
    }
}

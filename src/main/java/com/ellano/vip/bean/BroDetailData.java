package com.ellano.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 主播详情，vedio 为主播的视频（分页）
 */
public class BroDetailData extends BaseData<BroDetailData.Info> {
    private static final long serialVersionUID = -4546360125532452093L;

    public static class Info implements Serializable {
        private static final long serialVersionUID = 8096377226651806322L;

        private String nickname;
        private String thumb;
        private String description;
        private int fansNum;
        private int play_num;
        private int vedioNum;
        private boolean is_follow;
        private List<VideoInfo> vedio;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getPlay_num() {
            return play_num;
        }

        public void setPlay_num(int play_num) {
            this.play_num = play_num;
        }

        public int getVedioNum() {
            return vedioNum;
        }

        public void setVedioNum(int vedioNum) {
            this.vedioNum = vedioNum;
        }

        public boolean is_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public List<VideoInfo> getVedio() {
            return vedio;
        }

        public void setVedio(List<VideoInfo> vedio) {
            this.vedio = vedio;
        }
    }
}

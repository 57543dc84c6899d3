/*
 * Reply shape for one streamer's detail: BaseData with T fixed to the nested Info. Info holds the
 * profile text, counters, a follow flag and a page of VideoInfo items under vedio. Callers read it
 * through getData().getInfo().
 */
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

        public String getThumb() {
            return thumb;
        }

        public String getDescription() {
            return description;
        }

        public int getFansNum() {
            return fansNum;
        }

        /**
         * fansNum is the only writable field of Info, so the fan count can be adjusted on a parsed
         * instance while every other value keeps what parsing put there.
         */
        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getPlay_num() {
            return play_num;
        }

        public int getVedioNum() {
            return vedioNum;
        }

        /**
         * Boolean getter keeps the field's underscore name instead of the isX form.
         */
        public boolean is_follow() {
            return is_follow;
        }

        public List<VideoInfo> getVedio() {
            return vedio;
        }
    }
}

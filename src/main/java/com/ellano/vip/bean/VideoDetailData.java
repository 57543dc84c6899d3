/*
 * Reply shape for one video's detail: BaseData with T fixed to Info. Info carries the video's
 * fields, its streamer's id, name and head image, counters, collect and follow flags, related
 * VideoInfo items and a list of comment threads. All values come from parsing except commentList,
 * which has a setter so the comments can be replaced on a parsed reply.
 */
package com.ellano.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 视频详情，vedio 为播放地址，related 为相关视频
 */
public class VideoDetailData extends BaseData<VideoDetailData.Info> {
    private static final long serialVersionUID = 2203587471399340581L;

    public static class Info implements Serializable {
        private static final long serialVersionUID = -3023911604880994364L;

        private int id;
        private String title;
        private String thumb;
        private String vedio;
        private int anchor_id;
        private String nickname;
        private String headimage;
        private int hits;
        private int collectNum;
        private String updatetime1;
        private boolean is_collect;
        private boolean is_follow;
        private List<VideoInfo> related;
        /**
         * With no import naming it, CommentInfoNew here resolves to the class in this same
         * package, not to com.ellano.wallpaper.model.CommentInfoNew; the two types cannot be
         * mixed.
         */
        private List<CommentInfoNew> commentList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getVedio() {
            return vedio;
        }

        public int getAnchor_id() {
            return anchor_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public int getHits() {
            return hits;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public String getUpdatetime1() {
            return updatetime1;
        }

        /**
         * Boolean getters keep the underscore field names instead of the isX form.
         */
        public boolean is_collect() {
            return is_collect;
        }

        public boolean is_follow() {
            return is_follow;
        }

        public List<VideoInfo> getRelated() {
            return related;
        }

        public List<CommentInfoNew> getCommentList() {
            return commentList;
        }

        /**
         * Swaps the comment list without touching any other parsed field.
         */
        public void setCommentList(List<CommentInfoNew> commentList) {
            this.commentList = commentList;
        }
    }
}

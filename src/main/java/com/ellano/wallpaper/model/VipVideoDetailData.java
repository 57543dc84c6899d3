/*
 * Uses the VIP video detail response envelope, whose info is Info. Info holds the video's own
 * fields, its anchor id and head image, collect and follow flags, related videos and comments.
 * Every field is read-only except commentList, whose setter lets a caller replace the whole
 * comment list on a loaded object.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;
import java.io.Serializable;
import java.util.List;

/**
 * VIP 视频详情 数据 data.info = {id, title, thumb, vedio, anchor_id, headimage, is_collect, is_follow, related:[VipVideo], commentList:[CommentInfoNew]}
 */
public class VipVideoDetailData extends BaseTData<VipVideoDetailData.Info> {
    private static final long serialVersionUID = 83722469202425458L;

    public static class Info implements Serializable {
        private static final long serialVersionUID = 1574385028589075058L;

        private int id;
        private String title;
        private String thumb;
        private String vedio;
        private int anchor_id;
        private String headimage;
        /**
         * These flags have no setters, so a change in collect or follow state is not stored in
         * this object.
         */
        private boolean is_collect;
        private boolean is_follow;
        /**
         * related uses the same VipVideo item type as the anchor detail's video list.
         */
        private List<VipVideo> related;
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

        public String getHeadimage() {
            return headimage;
        }

        public boolean is_collect() {
            return is_collect;
        }

        public boolean is_follow() {
            return is_follow;
        }

        public List<VipVideo> getRelated() {
            return related;
        }

        public List<CommentInfoNew> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentInfoNew> commentList) {
            this.commentList = commentList;
        }
    }
}

/*
 * BaseTData subtype whose type parameter is the nested Info, which describes one VIP photo set.
 * Info holds the set's id, collected flag, title and cover picture, separate thumbnail and
 * full-size VPhoto lists, tags, related PictureInfo entries, the lastid and nextid values, and its
 * comments. Info is a plain serializable bean: every field has a matching getter and setter, and
 * none of them derive or check values. Lists are stored and returned by reference, so changes made
 * by a caller show through the bean.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.io.Serializable;
import java.util.List;

public class VipDetailData extends BaseTData<VipDetailData.Info> {
    private static final long serialVersionUID = -1804501619102977535L;


    public static class Info implements Serializable {
        private static final long serialVersionUID = -129110328603101039L;

        private int id;
        private boolean is_collect;
        private String title;
        private String thumb_picture;
        /**
         * Thumbnails and full-size pictures are held as two independent lists; nothing here keeps
         * their sizes in step.
         */
        private List<VPhoto> thumburls;
        private List<VPhoto> pictureurls;
        private List<TagInfo> tags; // 标签
        private List<PictureInfo> related; // 相关推荐
        private int lastid;
        private int nextid;
        /**
         * Comments for the set, typed as CommentInfoNew like the entries of CommentListData.
         */
        private List<CommentInfoNew> commentList;

        public List<CommentInfoNew> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentInfoNew> commentList) {
            this.commentList = commentList;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The getter keeps the field's name is_collect instead of the usual isX form.
         */
        public boolean is_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb_picture() {
            return thumb_picture;
        }

        public void setThumb_picture(String thumb_picture) {
            this.thumb_picture = thumb_picture;
        }

        public int getLastid() {
            return lastid;
        }

        public void setLastid(int lastid) {
            this.lastid = lastid;
        }

        public int getNextid() {
            return nextid;
        }

        public void setNextid(int nextid) {
            this.nextid = nextid;
        }

        public List<VPhoto> getThumburls() {
            return thumburls;
        }

        public void setThumburls(List<VPhoto> thumburls) {
            this.thumburls = thumburls;
        }

        public List<VPhoto> getPictureurls() {
            return pictureurls;
        }

        public void setPictureurls(List<VPhoto> pictureurls) {
            this.pictureurls = pictureurls;
        }

        public List<TagInfo> getTags() {
            return tags;
        }

        public void setTags(List<TagInfo> tags) {
            this.tags = tags;
        }

        public List<PictureInfo> getRelated() {
            return related;
        }

        public void setRelated(List<PictureInfo> related) {
            this.related = related;
        }
    }
}

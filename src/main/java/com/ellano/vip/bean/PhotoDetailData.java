/*
 * Carries the detail response for one photo set. Info bundles its id, title, collected flag,
 * neighbouring ids, share URL and text, thumbnail and full picture lists, tags, related picture
 * items and comments. Every field is read and replaced through plain accessors, and toString
 * prints all of them.
 */
package com.ellano.vip.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoDetailData extends BaseData<PhotoDetailData.Info> {
    private static final long serialVersionUID = -1804501619102977535L;

    public static class Info implements Serializable {
        private static final long serialVersionUID = -129110328603101039L;
        private int id;
        /**
         * Read through is_collect() rather than a get- or is-prefixed accessor, and false when
         * never set.
         */
        private boolean is_collect;
        private String title;
        /**
         * Both stay 0 when never set, and nothing here checks that they refer to existing entries.
         */
        private int lastid;
        private int nextid;
        private String shareUrl, shareDes;


        /**
         * Thumbnails and full pictures sit in separate lists of the same element type, and nothing
         * in this class keeps their sizes or order in step.
         */
        private List<VPhoto> thumburls;
        private List<VPhoto> pictureurls;
        private List<TagInfo> tags;
        /**
         * Has the same element type as PictureListData and SpecialDetailInfo.list, so these
         * entries can be wrapped in ListItemWrapper as TYPE_PICTURE.
         */
        private List<PictureInfo> related;
        private List<CommentInfoNew> commentList;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareDes() {
            return shareDes;
        }

        public void setShareDes(String shareDes) {
            this.shareDes = shareDes;
        }

        public List<CommentInfoNew> getCommentList() {
            return commentList;
        }

        /**
         * Like the other setters, this stores the given reference as it is, so later changes to
         * the passed list show through the getter.
         */
        public void setCommentList(List<CommentInfoNew> commentList) {
            this.commentList = commentList;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        @Override
        public String toString() {
            return "Info{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", is_collect=" + is_collect +
                    ", lastid=" + lastid +
                    ", nextid=" + nextid +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", shareDes='" + shareDes + '\'' +
                    ", thumburls=" + thumburls +
                    ", pictureurls=" + pictureurls +
                    ", tags=" + tags +
                    ", related=" + related +
                    ", commentList=" + commentList +
                    '}';
        }
    }
}

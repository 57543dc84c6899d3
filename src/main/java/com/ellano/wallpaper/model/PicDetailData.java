/*
 * Maps the wallpaper detail response into three parts. The envelope's info is an InfoBean that
 * holds the wallpaper itself (DataBean), its tags, related pictures and next picture (RelateBean),
 * and the comment list. All nested parts are read-only except DataBean's status, whose setter lets
 * a caller change the collected state of a loaded object. Any nested object or list missing from
 * the response stays null, so each level needs a null check before use.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.io.Serializable;
import java.util.List;

/**
 * 壁纸详情 数据
 * data.info = {data:{id, title, imageurl:[..], status, shareUrl, shareDes},
 *              info:{tag:[..], related:[PictureInfo], next:{id}}, commentlist:[CommentInfoNew]}
 */
public class PicDetailData extends BaseTData<PicDetailData.InfoBean> {
    private static final long serialVersionUID = 2816542530297370473L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -3650338735412474512L;

        private DataBean data;
        private RelateBean info;
        private List<CommentInfoNew> commentlist;

        public DataBean getData() {
            return data;
        }

        public RelateBean getInfo() {
            return info;
        }

        public List<CommentInfoNew> getCommentlist() {
            return commentlist;
        }

        /**
         * 壁纸本身  status 为 1 时已收藏
         */
        public static class DataBean implements Serializable {
            private static final long serialVersionUID = 8164466447311596226L;

            /**
             * A missing id reads as 0, since it is a primitive int.
             */
            private int id;
            private String title;
            /**
             * One wallpaper can carry several image URLs, kept in the order received.
             */
            private List<String> imageurl;
            private int status;
            private String shareUrl;
            private String shareDes;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getImageurl() {
                return imageurl;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getShareDes() {
                return shareDes;
            }
        }

        /**
         * 标签、相关推荐 及 下一张
         */
        public static class RelateBean implements Serializable {
            private static final long serialVersionUID = -1188512853416447290L;

            private List<String> tag;
            private List<PictureInfo> related;
            /**
             * Only the next wallpaper's id is carried here; its title and images are not part of
             * this response.
             */
            private NextBean next;

            public List<String> getTag() {
                return tag;
            }

            public List<PictureInfo> getRelated() {
                return related;
            }

            public NextBean getNext() {
                return next;
            }
        }

        /**
         * NextBean is declared beside RelateBean inside InfoBean, not inside RelateBean, though
         * RelateBean.next refers to it.
         */
        public static class NextBean implements Serializable {
            private static final long serialVersionUID = 2977443326826264705L;

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}

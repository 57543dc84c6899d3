/*
 * Models a list response of home banner entries and turns a tap on one entry into navigation. Each
 * InfoBean carries boolean flags that name its target kind. onClick checks these flags in a fixed
 * order and opens the first matching screen with the entry's id, name or anchor_id. Before the
 * photo and video detail pages it asks LoginGuard.checkLoginAndVip.
 */
package com.ellano.vip.bean;

import android.app.Activity;
import android.util.Log;

import com.ellano.vip.ui.activity.vip.BroDetailActivity;
import com.ellano.vip.ui.activity.vip.PhotoDetailActivity;
import com.ellano.vip.ui.activity.vip.SpecialDetailActivity;
import com.ellano.vip.ui.activity.vip.TagPictureListActivity;
import com.ellano.vip.ui.activity.vip.VideoDetailActivity;
import com.ellano.vip.ui.activity.vip.VideoListActivity;
import com.ellano.vip.util.LoginGuard;

import java.io.Serializable;

public class HomeBannerListData extends BaseListData<HomeBannerListData.InfoBean> {
    private static final long serialVersionUID = 1758790863530714211L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 2334272585579176364L;
        public int id;
        public String name, thumb;
        /**
         * Several flags may be true at once. onClick honours only the first in the order ispic,
         * isTag, isSpecial, isAnchor, isvedio, isvedioTag, and does nothing when all are false.
         */
        public boolean isAnchor, ispic, isvedio, isvedioTag, isTag, isSpecial;
        /**
         * onClick reads this as the anchor target when id is 0, and passes it as an extra argument
         * when it opens video detail.
         */
        public int anchor_id;
        /**
         * Stored with a getter and a setter, but onClick does not consult it.
         */
        public String type;

        public int getAnchor_id() {
            return anchor_id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String banner_url) {
            this.thumb = banner_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isAnchor() {
            return isAnchor;
        }

        public void setAnchor(boolean anchor) {
            isAnchor = anchor;
        }

        public boolean isvedioTag() {
            return isvedioTag;
        }

        public void setIsvedioTag(boolean isvedioTag) {
            this.isvedioTag = isvedioTag;
        }

        public boolean isvedio() {
            return isvedio;
        }

        public void setIsvedio(boolean isvedio) {
            this.isvedio = isvedio;
        }

        public boolean ispic() {
            return ispic;
        }

        public void setIspic(boolean ispic) {
            this.ispic = ispic;
        }

        public boolean isTag() {
            return isTag;
        }

        public void setTag(boolean tag) {
            isTag = tag;
        }

        public boolean isSpecial() {
            return isSpecial;
        }

        public void setSpecial(boolean special) {
            isSpecial = special;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void onClick(Activity activity) {
            // InfoBean does not override toString, so each tap logs the default class-and-hash
            // string at error level.
            Log.e("onClick", "onClick: " + toString());
            if (ispic()) {
                // The photo branch passes 1 to the guard and the video branch passes 2. The screen
                // opens only when the guard returns true; otherwise nothing more happens here.
                if (LoginGuard.checkLoginAndVip(activity, null, 1, false)) {
                    PhotoDetailActivity.start(activity, getId(), getName(), 0);
                }
            } else if (isTag()) {
                TagPictureListActivity.start(activity, getName(), getId());
            } else if (isSpecial()) {
                SpecialDetailActivity.start(activity, getId(), 0);
            } else if (isAnchor()) {
                // An anchor banner may leave id at 0 and put the target in anchor_id. With id=0
                // and anchor_id=42, detail opens for 42. With id=7, it opens 7 whatever anchor_id
                // holds. When both are 0, nothing opens.
                if (getId() == 0) {
                    if (getAnchor_id() != 0) {
                        BroDetailActivity.start(activity, getAnchor_id());
                    }
                } else {
                    BroDetailActivity.start(activity, getId());
                }
            } else if (isvedio()) {
                if (LoginGuard.checkLoginAndVip(activity, null, 2, false)) {
                    VideoDetailActivity.start(activity, getId(), getAnchor_id(), getName());
                }
            } else if (isvedioTag()) {
                VideoListActivity.start(activity, getName());
            }
        }
    }
}

/*
 * Share data for a special or tag: title, thumb, share text and share URL, plus a follow flag.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * Description: 专题/标签的分享信息，follow 为是否已关注
 */
public class ShareInfo implements Serializable {
    private static final long serialVersionUID = -8870466021911390871L;

    private String title;
    private String thumb;
    private String shareDes;
    private String shareUrl;
    private boolean follow;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * follow is the only writable field, so the follow state can be flipped locally.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}

/*
 * Comment with author, content, time, answered user and nested replies of the same type. It has
 * the same fields as com.ellano.vip.bean.CommentInfoNew but is a separate class, so the two cannot
 * be assigned to each other.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评论 及其回复
 */
public class CommentInfoNew implements Serializable {
    private static final long serialVersionUID = 2669628234413314136L;

    private int id;
    private String nickname;
    private String iconUrl;
    private String content;
    private String ctime;
    private int referUserId;
    private int be_answered_userid;
    private String be_answered_nickname;
    /**
     * Replies use this same type, so a thread forms a tree.
     */
    private List<CommentInfoNew> replyList;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public int getReferUserId() {
        return referUserId;
    }

    public int getBe_answered_userid() {
        return be_answered_userid;
    }

    public String getBe_answered_nickname() {
        return be_answered_nickname;
    }

    public List<CommentInfoNew> getReplyList() {
        return replyList;
    }

    /**
     * The only setter, so replies can be attached or replaced after parsing.
     */
    public void setReplyList(List<CommentInfoNew> replyList) {
        this.replyList = replyList;
    }
}

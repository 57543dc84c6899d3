/*
 * One circle post: author id, name and avatar, text, an input time, two string lists of image
 * addresses, a praise count and flag, and attached comments. Only the praise count and the praise
 * flag have setters, so the praise state can be updated locally after parsing.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 图谜(圈子) 帖子
 */
public class CircleInfo implements Serializable {
    private static final long serialVersionUID = 3132385348233227597L;

    private int id;
    private int userid;
    private String nickname;
    private String avatar;
    private String description;
    /**
     * inputtime is a long; no unit is fixed in this class.
     */
    private long inputtime;
    private List<String> thumbs;
    private List<String> imageurl;
    private int praise_num;
    /**
     * is_praise is an int, not a boolean, so callers compare it as a number.
     */
    private int is_praise;
    /**
     * CommentInfoNew here is com.ellano.wallpaper.model's own class, not the vip bean type of the
     * same name.
     */
    private List<CommentInfoNew> comment;

    public int getId() {
        return id;
    }

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public long getInputtime() {
        return inputtime;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public List<String> getImageurl() {
        return imageurl;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getIs_praise() {
        return is_praise;
    }

    /**
     * Lets the praise flag be changed together with setPraise_num on a post that is already held.
     */
    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public List<CommentInfoNew> getComment() {
        return comment;
    }
}

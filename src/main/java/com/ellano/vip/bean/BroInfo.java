/*
 * Short streamer record: an id, a nickname, a thumb and a writable count of added videos.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * Description: 主播信息
 */
public class BroInfo implements Serializable {
    private static final long serialVersionUID = -2816446236364526187L;

    private int id;
    private String nickname;
    private String thumb;
    /**
     * 新增视频数
     */
    private int total_add;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public int getTotal_add() {
        return total_add;
    }

    /**
     * Lets the count be overwritten on an instance that is already held, without re-parsing.
     */
    public void setTotal_add(int total_add) {
        this.total_add = total_add;
    }
}

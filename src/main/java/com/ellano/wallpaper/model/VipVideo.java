/*
 * Describes one VIP video list item: its id, an anchor_id, a thumbnail, a head image, a nickname
 * and a hit count, all read-only.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * VIP 视频 (列表项)
 */
public class VipVideo implements Serializable {
    private static final long serialVersionUID = 7128065328631702079L;

    private int id;
    private int anchor_id;
    private String thumb;
    private String headimage;
    private String nickname;
    /**
     * This is a primitive int, so a missing hit count reads as 0.
     */
    private int hits;

    public int getId() {
        return id;
    }

    public int getAnchor_id() {
        return anchor_id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public int getHits() {
        return hits;
    }
}

/*
 * Compact video record of id, streamer id, title, thumb and hit count. Equality and hashing use id
 * alone.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * Description: 视频信息
 */
public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 6380512436178805394L;

    private int id;
    private int anchor_id;
    private String title;
    private String thumb;
    private int hits;

    public VideoInfo() {
    }

    /**
     * Builds an entry by hand; anchor_id and hits stay 0 when built this way.
     */
    public VideoInfo(int id, String title, String thumb) {
        this.id = id;
        this.title = title;
        this.thumb = thumb;
    }

    public int getId() {
        return id;
    }

    public int getAnchor_id() {
        return anchor_id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public int getHits() {
        return hits;
    }

    /**
     * Two videos are the same when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only id decides equality, so the same video from two lists compares equal even if title
        // or thumb differ.
        return id == ((VideoInfo) o).id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, matching equals.
        return id;
    }
}

/*
 * Tag record whose identity is its name string, not tagid. Equality and hashing both use tag
 * alone.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * Description: 标签信息
 */
public class TagInfo implements Serializable {
    private static final long serialVersionUID = -5290151307342096322L;

    private int tagid;
    private String tag;
    private String thumb;

    public TagInfo() {
    }

    /**
     * Name-only constructor: tagid stays 0 and thumb null, yet such a tag still equals a parsed
     * tag with the same name, since equality uses tag alone.
     */
    public TagInfo(String tag) {
        this.tag = tag;
    }

    public int getTagid() {
        return tagid;
    }

    public String getTag() {
        return tag;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * Two tags are the same when their names match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TagInfo that = (TagInfo) o;
        return tag != null ? tag.equals(that.tag) : that.tag == null;
    }

    @Override
    public int hashCode() {
        // Hash comes from the name, 0 when it is null, matching equals.
        return tag != null ? tag.hashCode() : 0;
    }
}

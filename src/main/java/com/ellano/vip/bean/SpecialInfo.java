/*
 * Special record with id, title, description and thumb. It can be filled by parsing or by the
 * four-argument constructor. Equality and hashing use id alone.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * Description: 专题（编辑精选）信息
 */
public class SpecialInfo implements Serializable {
    private static final long serialVersionUID = 3529916802640946121L;

    private int id;
    private String title;
    private String description;
    private String thumb;

    public SpecialInfo() {
    }

    /**
     * Builds an instance without parsing; title and description have no getters in this class.
     */
    public SpecialInfo(int id, String title, String description, String thumb) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * Two specials are the same when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only id decides equality, so two specials with the same id but different text compare
        // equal.
        return id == ((SpecialInfo) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}

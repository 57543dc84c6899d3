/*
 * Holds only an id and content, both private with no accessors, so no other class can read them.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * 评论 (旧的数据结构)
 */
public class CommentInfo implements Serializable {
    private static final long serialVersionUID = 4183819957281841354L;

    private int id;
    private String content;
}

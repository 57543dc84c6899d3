/*
 * One feedback message: a type string, content and time, all read-only.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * 反馈消息  type 为 "left" 时是客服的回复(显示在左边)，否则为用户发出的
 */
public class MessageInfo implements Serializable {
    private static final long serialVersionUID = 1783214953378612177L;

    private String type;
    private String content;
    private String time;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}

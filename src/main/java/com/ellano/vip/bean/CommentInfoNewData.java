/*
 * Binds BaseData to a single CommentInfoNew payload, giving this response a concrete class.
 */
package com.ellano.vip.bean;

public class CommentInfoNewData extends BaseData<CommentInfoNew> {
    private static final long serialVersionUID = 421677065506336092L;
}

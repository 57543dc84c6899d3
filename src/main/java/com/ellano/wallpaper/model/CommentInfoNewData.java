/*
 * BaseTData subtype binding its type parameter to one CommentInfoNew.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class CommentInfoNewData extends BaseTData<CommentInfoNew> {
    private static final long serialVersionUID = 421677065506336092L;
}

/*
 * BaseTData subtype binding its type parameter to one CommentInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

public class CommentInfoData extends BaseTData<CommentInfo> {
    private static final long serialVersionUID = 8054085870574117496L;
}

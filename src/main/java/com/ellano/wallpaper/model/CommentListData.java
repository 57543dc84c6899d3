/*
 * BaseTData subtype binding its type parameter to a list of CommentInfoNew.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class CommentListData extends BaseTData<List<CommentInfoNew>> {
    private static final long serialVersionUID = -7279839311899727767L;
}

/*
 * BaseTData subtype binding its type parameter to a MessageInfo list.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class MessageListData extends BaseTData<List<MessageInfo>> {
    private static final long serialVersionUID = -2467136752534630599L;
}

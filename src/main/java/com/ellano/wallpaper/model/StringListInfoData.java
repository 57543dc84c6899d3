/*
 * BaseTData subtype binding its type parameter to a list of strings.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class StringListInfoData extends BaseTData<List<String>> {
    private static final long serialVersionUID = -6588211806598166979L;
}

/*
 * BaseTData subtype binding its type parameter to a list of CategoryInfo.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

public class CategoryListData extends BaseTData<List<CategoryInfo>> {
    private static final long serialVersionUID = -7844233997873856642L;

}

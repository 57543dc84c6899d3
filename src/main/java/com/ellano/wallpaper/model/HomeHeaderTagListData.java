/*
 * Home header tag reply: BaseTData whose info is a list of entries, each holding only a read-only
 * name.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;
import java.io.Serializable;
import java.util.List;

/**
 * 首页头部标签 数据 data.info = [{name}]
 */
public class HomeHeaderTagListData extends BaseTData<List<HomeHeaderTagListData.InfoBean>> {
    private static final long serialVersionUID = 8097112799928218195L;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -5852559654680163117L;

        private String name;

        public String getName() {
            return name;
        }
    }
}

/*
 * Keeps the search history strings as one list for local saving. The list is replaced whole
 * through the setter, and the getter returns the stored reference itself.
 */
package com.ellano.wallpaper.model.unhttp;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索历史 (本地保存)
 */
public class HistoryData implements Serializable {
    private static final long serialVersionUID = 7555479106991740915L;

    private List<String> historyList;

    public List<String> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
    }
}

/*
 * Holder for a list of search strings kept on the device.
 */
package com.ellano.vip.nohttpbean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 本地保存的搜索历史（不来自网络）
 */
public class HistoryData implements Serializable {
    private static final long serialVersionUID = -7402619520860155763L;

    private List<String> historyList;

    public List<String> getHistoryList() {
        return historyList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * here.
     */
    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
    }
}

/*
 * Binds BaseListData to plain String items, for list responses whose entries are bare strings.
 */
package com.ellano.vip.bean;

public class StringListData extends BaseListData<String> {
    private static final long serialVersionUID = 275342341210597598L;
}

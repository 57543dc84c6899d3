/*
 * Contract for tracking checked items by position: check one item, check all items, query one
 * item, or clear every selection.
 */
package com.ellano.vip.callback;

public interface SelectionListener {
    void setItemChecked(int position, boolean check);
    void setAllChecked(boolean checked);
    boolean isItemChecked(int position);
    void clearSelection();
}

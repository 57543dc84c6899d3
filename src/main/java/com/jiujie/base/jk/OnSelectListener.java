package com.jiujie.base.jk;

/**
 * Selection of the child at a position.
 */
public interface OnSelectListener {

    void onSelect(int position);
}

package com.jiujie.base.jk;

/**
 * Click on the item at a position.
 */
public interface OnItemClickListen {

    void click(int position);
}

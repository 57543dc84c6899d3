package com.jiujie.base.jk;

/**
 * Reports whether a view is being touched (true on down, false on up or cancel).
 */
public interface OnTouchListen {

    void onTouch(boolean isTouch);
}

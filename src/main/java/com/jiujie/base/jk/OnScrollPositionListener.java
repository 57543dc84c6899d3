package com.jiujie.base.jk;

/**
 * Reports the first and last visible adapter positions of a list after it scrolled.
 */
public interface OnScrollPositionListener {

    void onScroll(int firstVisibleItemPosition, int lastVisibleItemPosition);
}

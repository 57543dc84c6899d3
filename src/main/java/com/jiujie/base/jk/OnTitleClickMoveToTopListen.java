package com.jiujie.base.jk;

/**
 * A screen that scrolls its content back to the top when its title or tab is tapped again.
 */
public interface OnTitleClickMoveToTopListen {

    void moveToTop();
}

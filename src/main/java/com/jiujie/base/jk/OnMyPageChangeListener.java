package com.jiujie.base.jk;

/**
 * Page selection of a pager-like view.
 */
public interface OnMyPageChangeListener {

    void onPageSelected(int position);
}

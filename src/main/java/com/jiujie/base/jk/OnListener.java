package com.jiujie.base.jk;

/**
 * Generic listener that receives one value.
 */
public interface OnListener<T> {

    void onListen(T t);
}

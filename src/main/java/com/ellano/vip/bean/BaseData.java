/*
 * Generic wrapper for a server reply: an outer ret and msg, plus a nested data block whose code,
 * msg and typed info payload are read through getters. Subclasses fix T to a concrete info type.
 * Nothing in either class sets a field, so all values come from parsing.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * 服务端返回的数据结构 {ret, msg, data:{code, msg, info}}
 */
public class BaseData<T> implements Serializable {
    private static final long serialVersionUID = 4409136651409378731L;

    private int ret;
    private String msg;
    private DataBean<T> data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean<T> getData() {
        return data;
    }

    /**
     * data 部分 {code, msg, info}
     */
    public static class DataBean<T> implements Serializable {
        private static final long serialVersionUID = -4133520093217425126L;

        private int code;
        private String msg;
        private T info;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public T getInfo() {
            return info;
        }
    }
}

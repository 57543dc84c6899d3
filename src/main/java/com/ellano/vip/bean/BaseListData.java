/*
 * Same shape as BaseData, but info is a List of T, so one reply carries a whole page of items. All
 * the outer and inner values are read-only except the list itself, which has a setter.
 */
package com.ellano.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端返回的列表数据结构 {ret, msg, data:{code, msg, info:[...]}}
 */
public class BaseListData<T> implements Serializable {
    private static final long serialVersionUID = -6307717315766127470L;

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
     * data 部分 {code, msg, info}，info 为列表
     */
    public static class DataBean<T> implements Serializable {
        private static final long serialVersionUID = 2858170947004283321L;

        private int code;
        private String msg;
        private List<T> info;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<T> getInfo() {
            return info;
        }

        /**
         * Lets a caller swap the parsed list in place after the reply is read, leaving ret, msg
         * and code untouched.
         */
        public void setInfo(List<T> info) {
            this.info = info;
        }
    }
}

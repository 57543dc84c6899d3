/*
 * Holds the data part of a response: a status code, a message and a payload of type V, which is
 * null when the response omits it.
 */
package com.ellano.wallpaper.model.base;

import java.io.Serializable;

/**
 * 服务端返回的 data 部分 {code, msg, info}
 */
public class InfoDataBean<V> implements Serializable {
	private static final long serialVersionUID = -2174431580473618823L;

	private int code;
	private String msg;
	private V info;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public V getInfo() {
		return info;
	}
}
